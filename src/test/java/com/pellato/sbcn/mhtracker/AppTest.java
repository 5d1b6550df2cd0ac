package com.pellato.sbcn.mhtracker;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.pellato.sbcn.mhtracker.model.api.RetrofitClient;
import com.pellato.sbcn.mhtracker.model.bean.KmResult;
import com.pellato.sbcn.mhtracker.model.bean.Login;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;
import com.pellato.sbcn.mhtracker.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import mhlgame.GameServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Shared by the tests: the game server stand-in on a local port, the app pointed at it through the
 * base-URL setting, and the activities a test opens, destroyed after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Controllers of every activity this test opened, all destroyed after it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Starts the server once for the JVM and returns its address.
     */
    public static synchronized String startServer() throws Exception {
        // The system property both marks the server as started and tells the app where to send
        // requests.
        if (System.getProperty("mhtracker.baseUrl") == null) {
            System.setProperty("mhtracker.baseUrl", new GameServer(0, new File("stubs/games.json")).getBaseUrl());
        }
        return System.getProperty("mhtracker.baseUrl");
    }

    @Before
    public void pointAppAtServer() throws Exception {
        startServer();
    }

    @After
    public void destroyActivities() {
        // Runs what is still queued, such as ButterKnife re-enabling clicks after the last one.
        shadowOf(getMainLooper()).idle();
        // pause, stop and destroy in turn, so onDestroy hooks such as unbinding views run.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume before the test touches it.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, null);
    }

    /**
     * Runs the main looper, its clock going on as the real one does, until the condition holds,
     * while the app's requests go on in the background.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 10 seconds of wall time in 20 ms steps, about 500 checks. The sleep lets
        // background requests go on between looper runs.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /**
     * The row at that position, scrolled into view.
     */
    public static View row(final RecyclerView list, final int position) throws Exception {
        list.scrollToPosition(position);
        // The row is laid out only after the scroll has been processed, so wait for it.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The test plays the device, which reports the activity on top of the app's task, and the push
     * server, which sends a game-over push for the game.
     */
    public static void push(Activity top, int gameId) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(top, top.getClass());
        // Makes AppUtils.isTopActivity report this activity as on top.
        shadowOf((ActivityManager) top.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // The extra JSON the receiver reads: content.gameId, with type 0.
        top.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"content\":{\"gameId\":" + gameId + ",\"type\":0}}"));
    }

    /**
     * The test plays the user's pull on the list.
     */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener has no getter, so it is read by reflection. setRefreshing alone does not
        // call onRefresh.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    public static void waitForToast(final String text) throws Exception {
        // Checks only the latest toast, so an earlier matching toast does not count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Registers a new user on the server and logs in, as the login screen would leave the session.
     */
    protected static UserInfo loggedIn() {
        // A random eight-character name, so every call registers a new user.
        String email = UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        RetrofitClient.getInstance().getUserInfoApi()
                .saveUserInfo(new UserInfo("Player", email, "5550100", email, "5550100")).toBlocking().first();
        KmResult<UserInfo> login = RetrofitClient.getInstance().getUserAuthApi()
                .login(new Login(email, "5550100", "device")).toBlocking().first();
        // The same entries the login screen saves, so screens opened after this see a logged-in
        // user.
        UserSession.saveUserInfo(login.getContent());
        UserSession.saveToken(login.getToken());
        return login.getContent();
    }
}
