/*
 * Scans a QR code and, when the code parses to a result and a position is known, sends a
 * stop-game-record request with the position, the session user's id and the scanned id. Position
 * comes from a Google API client that connects in onStart and disconnects in onStop. On connect it
 * applies the last known location and asks for periodic high-accuracy updates, each passed through
 * LocationConverter into the latitude and longitude fields. The scanner fragment is put in place
 * on a start only when the GPS provider is enabled. A failed decode restarts the scanner, and a
 * rejected code posts a QrCodeErrorEvent and closes the activity.
 */
package com.pellato.sbcn.mhtracker.ui.game.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.base.BaseActivity;
import com.pellato.sbcn.mhtracker.dialog.ErrorDialog;
import com.pellato.sbcn.mhtracker.event.QrCodeErrorEvent;
import com.pellato.sbcn.mhtracker.net.ApiSubscriber;
import com.pellato.sbcn.mhtracker.net.ResultCallback;
import com.pellato.sbcn.mhtracker.model.api.RetrofitClient;
import com.pellato.sbcn.mhtracker.model.bean.CodeResult;
import com.pellato.sbcn.mhtracker.model.bean.KmResult;
import com.pellato.sbcn.mhtracker.model.bean.RecordsBean;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;
import com.pellato.sbcn.mhtracker.util.LocationConverter;
import com.pellato.sbcn.mhtracker.util.LogUtils;
import com.pellato.sbcn.mhtracker.util.ToastUtils;
import com.pellato.sbcn.mhtracker.util.UserSession;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

@NBSInstrumented
public class ScanActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, TraceFieldInterface {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    private UserInfo userInfo;
    private Location lastLocation;
    private LocationManager locationManager;
    private Subscriber<KmResult<RecordsBean>> pendingRequest;
    private CaptureFragment captureFragment;
    /**
     * Both stay 0 until a location arrives; the scan callback reads latitude and longitude both
     * exactly 0 as no position yet.
     */
    private double latitude;
    private double longitude;
    /**
     * Handed to every CaptureFragment by startScanner. Each outcome of onAnalyzeSuccess ends the
     * activity, except a request result with error code 9, which shows an ErrorDialog and keeps
     * the scanner screen open.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            // Text without this prefix is rejected the same way as a payload that does not parse:
            // the error event is posted and the activity finishes.
            if (result.startsWith("mlmg")) {
                // The JSON payload is taken as the text after the first "//"; a prefixed code
                // without a payload that reads as a code is illegal too.
                String[] parts = result.split("//");
                // When there is no "//", the empty string goes to Gson, which returns null for
                // empty input, so the code falls into the illegal-code branch instead of throwing.
                String resultString = parts.length > 1 ? parts[1] : "";
                CodeResult codeResult = null;
                try {
                    codeResult = RetrofitClient.getGson().fromJson(resultString, new TypeToken<CodeResult>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    // left null: reported below as an illegal code
                }
                if (codeResult == null) {
                    EventBus.getDefault().post(new QrCodeErrorEvent());
                    finish();
                } else if (latitude == 0 && longitude == 0) {
                    ToastUtils.show("Positioning failed");
                    finish();
                } else {
                    // Outcomes of the result handler: error code 0 opens GameResultActivity with
                    // the returned content and closes, 9 shows an ErrorDialog and stays, and any
                    // other code toasts the server message and closes.
                    pendingRequest = new ApiSubscriber<>(new ResultCallback<KmResult<RecordsBean>>() {

                        @Override
                        public void onResult(KmResult<RecordsBean> recordsBeanKmResult) {
                            if (recordsBeanKmResult.getErrorCode() == 0) {
                                openActivity(GameResultActivity.class, recordsBeanKmResult.getContent());
                                finish();
                            } else if (recordsBeanKmResult.getErrorCode() == 9) {
                                new ErrorDialog(ScanActivity.this).show(ScanActivity.this, recordsBeanKmResult.getMsg());
                            } else {
                                ToastUtils.show(recordsBeanKmResult.getMsg());
                                finish();
                            }
                        }


                    }, ScanActivity.this);
                    // Sends a new CodeResult that holds only the scanned id, not the whole parsed
                    // payload, together with the converted coordinates.
                    RetrofitClient.getInstance().stopGameRecord(pendingRequest, UserSession.getToken(), latitude
                            , longitude, userInfo.getId(), createCodeResult(codeResult.getId()));
                }
            } else {
                EventBus.getDefault().post(new QrCodeErrorEvent());
                finish();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode swaps in a fresh CaptureFragment, so scanning goes on without
            // leaving the activity.
            startScanner();
        }
    };

    private void updateLocation(Location location) {
        LogUtils.log("GoogleMap", "updateToNewLocation");
        if (location != null) {
            // The converter's index 0 is stored as latitude and index 1 as longitude.
            double[] latlng = LocationConverter.convert(location.getLatitude(), location.getLongitude());
            longitude = latlng[1];
            latitude = latlng[0];
        } else {
            Toast.makeText(this, "Unable to get geographic information", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupLocationClient() {
        // The client is built once and reused across restarts; only the request and the
        // LocationManager are rebuilt on each call.
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        // Asks for updates every 5000 ms, never more often than every 2000 ms; the request is used
        // only once the client reports onConnected.
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)//设置优先级，高精度
                .setInterval(5000)//多久更新一次
                .setFastestInterval(2000);//最快多久更新一次
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the user is sent to location settings. On returning, onStart checks the
        // provider again and starts the scanner only if it is now on.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this, "Please enable GPS!", Toast.LENGTH_LONG).show();
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    /**
     * 开启扫描页面
     */
    private void startScanner() {
        // Each call makes a new fragment that replaces whatever is in fl_my_container, so repeated
        // calls from onStart and from failed decodes still leave one scanner.
        captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_my_container, captureFragment)
                .commit();
    }

    /**
     * 构建包含二维码id的请求参数
     */
    public CodeResult createCodeResult(String id) {
        CodeResult codeResult = new CodeResult();
        codeResult.setId(id);
        // Logs the request body, which holds only the id.
        LogUtils.log("json", RetrofitClient.getGson().toJson(codeResult));
        return codeResult;
    }


    @Override
    protected void initData(Bundle bundle) {
        toolbar.setTitle("");
        toolbar.getBackground().setAlpha(0);
        setSupportActionBar(toolbar);
        // Read once here; the scan callback later uses its id.
        userInfo = UserSession.getUserInfo();
        // Must run before onStart, which calls isProviderEnabled on the locationManager assigned
        // here.
        setupLocationClient();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    public void requestLocationUpdates() {
        LogUtils.log("GoogleMap", "startLocation mGoogleApiClient.isConnected():" + apiClient.isConnected());
        // Does nothing while disconnected; onConnected calls it again once the connection is up.
        if (apiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            LogUtils.log("GoogleMap", "onLocationChanged " + "定位成功," + "getLatitude:" + location.getLatitude() + ",getLongitude:" + location.getLongitude());
            updateLocation(location);
        } else {
            LogUtils.log("GoogleMap", "定位失败.....");
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Applying the cached location at once lets a scan succeed before the first periodic
        // update arrives.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);//检查和设置
        if (lastLocation != null) {
            updateLocation(lastLocation);
        }
        requestLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // When Play services can resolve the failure, the user is sent to the resolution screen
        // with request code 9000; otherwise only the error code is shown.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, 9000);
            } catch (IntentSender.SendIntentException ex) {
                ex.printStackTrace();
            }
        } else {
            ToastUtils.show("Connection failed.Error code:" + connectionResult.getErrorCode());
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Connecting here, paired with the disconnect in onStop, means each return to the activity
        // runs onConnected again and asks for updates again.
        if (apiClient != null) {
            apiClient.connect();
        }
        // The scanner is started only with GPS on, so a location can be obtained before a code is
        // sent.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startScanner();
        }
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }
}
