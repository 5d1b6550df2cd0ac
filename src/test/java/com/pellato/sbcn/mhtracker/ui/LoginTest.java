/*
 * Robolectric tests of the login screen against the local game server: the launch and back
 * behaviour, a successful login that opens the main screen, push registration missing or arriving
 * late, and refusal of bad input. Each test fills the e-mail and phone fields and clicks the login
 * button through the login helpers, then runs the main looper until a started activity or a toast
 * appears.
 */
package com.pellato.sbcn.mhtracker.ui;

import android.content.Intent;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.pellato.sbcn.mhtracker.AppTest;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;
import com.pellato.sbcn.mhtracker.ui.main.activity.MainActivity;
import com.pellato.sbcn.mhtracker.util.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Opens a new login screen for each attempt.
     */
    private LoginActivity login(String email, String phone) {
        return login(open(LoginActivity.class), email, phone);
    }

    private static LoginActivity login(LoginActivity activity, String email, String phone) {
        activity.etMailAddress.setText(email);
        activity.etPhoneNumber.setText(phone);
        activity.btnLogin.performClick();
        return activity;
    }

    @Test
    public void startsOnLoginWithSavedEmailAndBackGoesToBackground() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pellato.sbcn.mhtracker");
        // The launcher entry must be the login screen.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        UserSession.saveUserInfo(new UserInfo("Ann", "ann@example.com", "5550101", 1));

        LoginActivity activity = open(LoginActivity.class, launch);
        assertEquals("ann@example.com", activity.etMailAddress.getText().toString());
        // Back is sent as a key press; the screen is expected to move the task to the back, not to
        // finish.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void logsInAndOpensMain() throws Exception {
        final UserInfo user = loggedIn();
        // Clearing the token shows that the one checked below comes from this login and not from
        // loggedIn.
        UserSession.saveToken(null);
        // The leading space on the phone must not stop the login.
        final LoginActivity activity = login(user.getEmail(), " " + user.getPhone());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(UserSession.getToken() != null);
        assertEquals(user.getId(), UserSession.getUserInfo().getId());
    }

    /**
     * The test plays the push service, whose registration has not come yet: the device's id is
     * cleared once the screen is up.
     */
    private LoginActivity withoutRegistration() {
        LoginActivity activity = open(LoginActivity.class);
        // commit writes at once, so the registration id is gone before the click.
        activity.getSharedPreferences("push_registration", 0).edit().clear().commit();
        return activity;
    }

    /**
     * The main thread, where registration answers, is held while the three polls run.
     */
    @Test
    public void givesUpAfterThirdPollWithoutRegistration() throws Exception {
        UserInfo user = loggedIn();
        login(withoutRegistration(), user.getEmail(), user.getPhone());
        // The sleep has to outlast all three polls; only after it is the main looper run.
        Thread.sleep(6500);
        shadowOf(getMainLooper()).idle();
        assertEquals("Aurora push registration failed, please check the network status and log in again",
                ShadowToast.getTextOfLatestToast());
        // The last dialog the screen showed must be closed once it gives up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logsInOnceRegistrationArrives() throws Exception {
        UserInfo user = loggedIn();
        final LoginActivity activity = login(withoutRegistration(), user.getEmail(), user.getPhone());
        // waitFor runs the main looper, so the registration can arrive and the login can go on.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(JPushInterface.getRegistrationID(activity).length() > 0);
    }

    @Test
    public void refusesEmptyFieldsWrongPhoneAndUnknownUser() throws Exception {
        // Blanks alone count as an empty e-mail.
        login("  ", "5550100");
        waitForToast("E-mail address can not be empty");
        login("a@example.com", "");
        waitForToast("Phone number can not be empty");
        // A registered user is needed so that the wrong phone gets the wrong-password message
        // rather than the unknown-user one.
        UserInfo user = loggedIn();
        login(user.getEmail(), "5550999");
        waitForToast("wrong password");
        login("nobody@example.com", "5550100");
        waitForToast("this user does not exist");
    }
}
