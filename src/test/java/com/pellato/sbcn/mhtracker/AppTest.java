package com.pellato.sbcn.mhtracker;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import java.time.Duration;
import java.util.ArrayList;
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

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Starts the server once for the JVM and returns its address.
     */
    public static synchronized String startServer() throws Exception {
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
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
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
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Registers a new user on the server and logs in, as the login screen would leave the session.
     */
    protected static UserInfo loggedIn() {
        String email = UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        RetrofitClient.getInstance().getUserInfoApi()
                .saveUserInfo(new UserInfo("Player", email, "5550100", email, "5550100")).toBlocking().first();
        KmResult<UserInfo> login = RetrofitClient.getInstance().getUserAuthApi()
                .login(new Login(email, "5550100", "device")).toBlocking().first();
        UserSession.saveUserInfo(login.getContent());
        UserSession.saveToken(login.getToken());
        return login.getContent();
    }
}
