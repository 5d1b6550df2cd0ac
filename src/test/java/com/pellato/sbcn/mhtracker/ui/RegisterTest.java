/*
 * Drives the sign-up flow through its screens. One test follows a good sign-up from the login
 * screen's register link, through the success screen, and back to login. The other submits invalid
 * fields and an address already in use, and expects a toast with no screen started. A helper fills
 * and submits the form for both.
 */
package com.pellato.sbcn.mhtracker.ui;

import android.content.Intent;

import com.pellato.sbcn.mhtracker.AppTest;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;

import org.junit.Test;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {

    /**
     * Opens a fresh register screen on each call and submits it. Callers inspect the returned
     * activity for what it started or whether it finished.
     */
    private RegisterActivity register(String name, String email, String phone) {
        RegisterActivity activity = open(RegisterActivity.class);
        activity.etName.setText(name);
        activity.etMailAddress.setText(email);
        activity.etPhoneNumber.setText(phone);
        activity.btnRegister.performClick();
        return activity;
    }

    @Test
    public void registersAndShowsTheDetails() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.tvRegister.performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // A random eight-character prefix makes the address new on each run, because an address
        // the server already has is refused with the exists toast.
        String email = UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        final RegisterActivity activity = register("Bea", email, "5550102");
        // Registration answers asynchronously. Peeking waits without consuming the intent, so
        // getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The success screen is opened with the very intent the register screen started, so it
        // reads the registered details from that intent's extras.
        RegisterSuccessActivity success = open(RegisterSuccessActivity.class, next);
        assertEquals("Bea,", success.tvRegisterName.getText().toString());
        assertEquals("Bea", success.tvName.getText().toString());
        assertEquals(email, success.tvEmailAddress.getText().toString());
        assertEquals("5550102", success.tvPhoneNumber.getText().toString());
        success.btnGoToLogin.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesBadNameEmailPhoneAndTakenEmail() throws Exception {
        // Fifty digits after the letter make 51 characters, one over the 50 that the message
        // allows.
        String name51 = "n12345678901234567890123456789012345678901234567890";
        for (String[] entry : new String[][]{
                {name51, "c@example.com", "5550103", "format error: Please enter 1 to 50 characters or numbers"},
                {"Cy", "c@example", "5550103", "please enter your vaild email"},
                {"Cy", "c@example.com", " ", "Phone number can not be empty"}}) {
            RegisterActivity activity = register(entry[0], entry[1], entry[2]);
            waitForToast(entry[3]);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // The logged-in user's address is already registered, so signing up again with it must
        // fail.
        UserInfo taken = loggedIn();
        register("Cy", taken.getEmail(), "5550103");
        waitForToast("This user already exists");
    }
}
