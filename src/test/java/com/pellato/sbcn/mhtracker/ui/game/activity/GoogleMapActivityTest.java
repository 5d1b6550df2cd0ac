/*
 * Exercises the game map screen for one game. The helpers open the screen and keep the map once
 * its fragment delivers it, and the tests then read markers and the camera directly. The first
 * test feeds GPS fixes and a rotation event, runs the refresh task by hand, and clicks the traffic
 * and scan icons. Marker 0 is the player and marker 1 the target.
 */
package com.pellato.sbcn.mhtracker.ui.game.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.pellato.sbcn.mhtracker.AppTest;
import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.model.bean.GameListBean;
import com.pellato.sbcn.mhtracker.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests play the device (GPS fixes, the rotation sensor, the running task) and the push
 * server.
 */
public class GoogleMapActivityTest extends AppTest {

    private GoogleMapActivity activity;
    private GoogleMap map;

    /**
     * The bean takes longitude before latitude: the target marker is later asserted at latitude
     * 22.2855, longitude 114.1577.
     */
    private static Intent game1() {
        GameListBean game = new GameListBean(0, "Harbour Run", "2018-3-5 9:07", "2018-3-5 11:30", 1, 114.1577, 22.2855);
        game.setImei("865501040000001");
        return new Intent(RuntimeEnvironment.getApplication(), GoogleMapActivity.class).putExtra("extra", game);
    }

    /**
     * Must run before anything reads map, which stays null until the fragment's callback has
     * delivered it.
     */
    private void openGame1() throws Exception {
        activity = open(GoogleMapActivity.class, game1());
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
        waitFor(() -> map != null);
    }

    private static void assertAt(double lat, double lng, LatLng position) {
        assertEquals(lat, position.latitude, 1e-9);
        assertEquals(lng, position.longitude, 1e-9);
    }

    @Test
    public void showsTargetOwnPositionWatchAndTraffic() throws Exception {
        loggedIn();
        // The rotation sensor and the first GPS fix are both set up before the screen opens, so
        // they are in place when it starts.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        ScanActivityTest.fixAt(22.2800, 114.1500);
        openGame1();
        waitFor(() -> UserSession.getGameId() == 1);

        Marker own = map.getMarkers().get(0), target = map.getMarkers().get(1);
        assertEquals(R.drawable.icon_mappos, own.getIconResource());
        assertAt(22.2800, 114.1500, own.getPosition());
        assertAt(22.2855, 114.1577, target.getPosition());
        // The camera starts centred on the first fix at zoom 13.
        assertAt(22.2800, 114.1500, map.getCameraPosition().target);
        assertEquals(13, map.getCameraPosition().zoom, 0);

        ScanActivityTest.fixAt(22.2810, 114.1510);
        // A new fix puts a new marker object at index 0, which is why identity is compared. The
        // camera stays on the first fix.
        waitFor(() -> map.getMarkers().get(0) != own);
        assertAt(22.2810, 114.1510, map.getMarkers().get(0).getPosition());
        assertAt(22.2800, 114.1500, map.getCameraPosition().target);

        // A quarter turn about the vertical axis: the marker points 90 degrees to the west.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(rotation).setValues(new float[]{0, 0, (float) Math.sqrt(0.5), (float) Math.sqrt(0.5)}).build());
        // The values are x, y, z, w of a quaternion. z and w of root one half give a half angle of
        // 45 degrees, that is a 90 degree turn, read back as -90 within 0.01.
        assertEquals(-90, map.getMarkers().get(0).getRotation(), 0.01);

        // The refresh task is taken from its private field and run at once rather than waiting for
        // its timer.
        Field task = GoogleMapActivity.class.getDeclaredField("refreshTask");
        task.setAccessible(true);
        ((TimerTask) task.get(activity)).run();
        waitFor(() -> map.getMarkers().get(1).getPosition().latitude == 22.2871);
        assertAt(22.2871, 114.1602, map.getMarkers().get(1).getPosition());
        // The refresh moves the target marker instead of adding another one.
        assertEquals(2, map.getMarkers().size());

        activity.findViewById(R.id.iv_lights).performClick();
        assertTrue(map.isTrafficEnabled());
        waitFor(() -> true);
        activity.findViewById(R.id.iv_scan).performClick();
        assertEquals(ScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The rotation sensor reports before the map has loaded.
     */
    @Test
    public void rotationBeforeTheMapLoadsIsSkipped() throws Exception {
        loggedIn();
        // Only create runs, so no map has been delivered yet. The test passes if onSensorChanged
        // with the identity rotation throws nothing.
        ActivityController<GoogleMapActivity> early = Robolectric.buildActivity(GoogleMapActivity.class, game1()).create();
        early.get().onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)).setValues(new float[]{0, 0, 0, 1}).build());
        early.destroy();
    }

    @Test
    public void gameOverPushShowsDialogWhoseButtonClosesTheMap() throws Exception {
        loggedIn();
        openGame1();
        push(activity, 2);
        // The wait gives the status 2 push a turn, so the null check below means that push raised
        // no dialog.
        waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());

        push(activity, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Game time is up, please exit the game",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        // Showing the dialog leaves the map open; its OK button is what finishes the activity.
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
