/*
 * Tests the mine tab in the main activity. It shows the logged-in user's name, address and phone,
 * opens the messages and records screens, and logs out through a confirm dialog. After logging
 * out, the old token no longer works. With no session the app still goes to login, and with an
 * expired token the log-out request ends in the error dialog.
 */
package com.pellato.sbcn.mhtracker.ui.mine.fragment;

import android.widget.TextView;

import com.pellato.sbcn.mhtracker.AppTest;
import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.model.api.RetrofitClient;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;
import com.pellato.sbcn.mhtracker.ui.LoginActivity;
import com.pellato.sbcn.mhtracker.ui.main.activity.MainActivity;
import com.pellato.sbcn.mhtracker.ui.mine.activity.MessageActivity;
import com.pellato.sbcn.mhtracker.ui.mine.activity.RecordsActivity;
import com.pellato.sbcn.mhtracker.util.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTest {

    private MainActivity main;

    /**
     * Keeps the main activity in the field so the tests can check what it started.
     */
    private MineFragment openMine() {
        main = open(MainActivity.class);
        return fragment(main, MineFragment.class);
    }

    @Test
    public void showsTheUserAndOpensMessagesAndRecords() throws Exception {
        UserInfo user = loggedIn();
        MineFragment mine = openMine();
        // Both the header and the name row show the plain name with no trailing comma, and the
        // name and phone are those of the user that loggedIn sets up.
        assertEquals("Player", mine.tvUserName.getText().toString());
        assertEquals("Player", mine.tvName.getText().toString());
        assertEquals(user.getEmail(), mine.tvEmailAddress.getText().toString());
        assertEquals("5550100", mine.tvPhoneNumber.getText().toString());

        mine.rlMessage.performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> true);
        mine.rlRecords.performClick();
        assertEquals(RecordsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutEndsTheTokenAndOpensLogin() throws Exception {
        loggedIn();
        String token = UserSession.getToken();
        MineFragment mine = openMine();
        mine.getView().findViewById(R.id.iv_log_out).performClick();
        assertEquals("Are you sure you want to log out?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The token saved before logging out is now refused: a list call with it returns error
        // code 9.
        assertEquals(9, RetrofitClient.getInstance().getGameRecordApi().findGameList(token, 5, 1).toBlocking().first().getErrorCode());
    }

    @Test
    public void logOutWithoutSessionUserOpensLogin() throws Exception {
        // There is no loggedIn call here, so there is no session user, and the OK button still
        // leads to login.
        MineFragment mine = openMine();
        mine.getView().findViewById(R.id.iv_log_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logOutWithEndedTokenShowsErrorDialog() throws Exception {
        loggedIn();
        MineFragment mine = openMine();
        // The token is replaced after the fragment has opened, so the tab shows normally and only
        // the log-out request meets the expired token.
        UserSession.saveToken("ended");
        mine.getView().findViewById(R.id.iv_log_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The latest dialog is the confirm one until the error dialog replaces it, so the wait
        // keeps reading its text.
        waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString()
                .equals("Your login has expired, please log in again"));
    }
}
