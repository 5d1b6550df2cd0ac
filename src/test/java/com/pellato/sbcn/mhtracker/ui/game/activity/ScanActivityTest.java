/*
 * Tests the QR scan screen by setting the GPS state and then handing decoded text straight to the
 * scanner's callback. A finish code with a fix ends the record and opens the result screen. An
 * unknown code, a missing fix or a malformed text each give a toast and close the screen, while an
 * expired token leaves it open under an error dialog. The map tests reuse fixAt.
 */
package com.pellato.sbcn.mhtracker.ui.game.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.pellato.sbcn.mhtracker.AppTest;
import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.model.bean.RecordsBean;
import com.pellato.sbcn.mhtracker.ui.main.activity.MainActivity;
import com.pellato.sbcn.mhtracker.util.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests play the device: its GPS fix, and the camera handing a decoded text to the scanner's
 * callback.
 */
public class ScanActivityTest extends AppTest {

    /**
     * Always enables the GPS provider. A latitude of 0 skips the fix, which is how a test gets an
     * enabled provider with no position.
     */
    static void fixAt(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (lat != 0) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            shadowOf(manager).simulateLocation(fix);
        }
    }

    /**
     * Skips the camera: the callback gets no bitmap, only the text.
     */
    private ScanActivity scan(String text) {
        ScanActivity activity = open(ScanActivity.class);
        activity.scanCallback.onAnalyzeSuccess(null, text);
        return activity;
    }

    @Test
    public void finishCodeStopsTheRecordAndOpensTheResult() throws Exception {
        loggedIn();
        fixAt(37.8080, -122.4177);
        // A valid code is the mlmg// prefix followed by JSON holding an id.
        final ScanActivity activity = scan("mlmg//{\"id\":\"finish-bay\"}");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameResultActivity.class.getName(), result.getComponent().getClassName());
        RecordsBean record = (RecordsBean) result.getSerializableExtra("extra");
        assertEquals(1, record.getStatus());
        assertEquals(1, record.getRanking());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deadTokenUnknownCodeAndNoFix() throws Exception {
        loggedIn();
        fixAt(37.8080, -122.4177);
        final ScanActivity unknown = scan("mlmg//{\"id\":\"nowhere\"}");
        waitForToast("This QR code does not belong to any game");
        assertTrue(unknown.isFinishing());

        // With a token the server treats as expired, the dialog appears and the screen waits for
        // the user instead of finishing.
        UserSession.saveToken("ended");
        ScanActivity dead = scan("mlmg//{\"id\":\"finish-bay\"}");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Your login has expired, please log in again",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        assertFalse(dead.isFinishing());
    }

    @Test
    public void withoutFixSaysPositioningFailed() throws Exception {
        loggedIn();
        fixAt(0, 0);
        ScanActivity activity = scan("mlmg//{\"id\":\"finish-bay\"}");
        waitForToast("Positioning failed");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherCodeIsIllegalOnTheGameList() throws Exception {
        loggedIn();
        fixAt(37.8080, -122.4177);
        // The scans here start with the game list open.
        open(MainActivity.class);
        // The cases are another scheme, the prefix without its slashes, the prefix with nothing
        // after it, and a bare id that is not JSON.
        for (String text : new String[]{"https://example.com/", "mlmg-finish-bay", "mlmg//", "mlmg//finish-bay"}) {
            // Cleared on each round so the wait matches this scan's toast and not the one the
            // previous scan left.
            ShadowToast.reset();
            ScanActivity activity = scan(text);
            waitForToast("QR code is illegal!");
            assertTrue(activity.isFinishing());
        }
    }
}
