/*
 * Runs the live map for one game. initData reads the GameListBean from the intent, uploads a game
 * record unless the session already holds this game's id, and starts Google Play services setup.
 * onMapReady places the target marker at the game's coordinates; when the game has an IMEI it also
 * starts a timer that polls the watch position every minute and moves that marker. The API client
 * connects in onStart and disconnects in onStop, and once it is connected, fused location updates
 * redraw the player's marker. That marker's rotation follows the rotation-vector sensor between
 * onResume and onPause, and a game-over MessageEvent for this game opens a dialog whose button
 * closes the screen.
 */
package com.pellato.sbcn.mhtracker.ui.game.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.dialog.ErrorDialog;
import com.pellato.sbcn.mhtracker.event.MessageEvent;
import com.pellato.sbcn.mhtracker.base.BaseActivity;
import com.pellato.sbcn.mhtracker.net.ApiSubscriber;
import com.pellato.sbcn.mhtracker.net.ResultCallback;
import com.pellato.sbcn.mhtracker.util.LogUtils;
import com.pellato.sbcn.mhtracker.util.StringUtil;
import com.pellato.sbcn.mhtracker.util.ToastUtils;
import com.pellato.sbcn.mhtracker.util.UserSession;
import com.pellato.sbcn.mhtracker.model.api.RetrofitClient;
import com.pellato.sbcn.mhtracker.model.bean.GameListBean;
import com.pellato.sbcn.mhtracker.model.bean.KmResult;
import com.pellato.sbcn.mhtracker.model.bean.UpdateGameRecord;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;
import com.pellato.sbcn.mhtracker.model.bean.WatchPosition;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

@NBSInstrumented
public class GoogleMapActivity extends BaseActivity implements SensorEventListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        OnMapReadyCallback, TraceFieldInterface {

    SensorManager sensorManager;
    private Sensor rotationSensor;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * A 3x3 rotation matrix that onSensorChanged refills on each event, so no new matrix is
     * allocated per reading.
     */
    float[] rotationMatrix = new float[9];

    /**
     * The player's marker, set in updateLocation; onSensorChanged rotates it and skips rotation
     * while it is null.
     */
    private Marker positionMarker;
    /**
     * Replaced in onMapReady, updateLocation and queryWatchPosition, each time at
     * targetLatitude/targetLongitude.
     */
    private Marker targetMarker;
    private GoogleMap googleMap;
    private GoogleApiClient apiClient;
    private UserInfo user;
    private GameListBean game;
    private LocationRequest locationRequest;
    private Location lastLocation;
    /**
     * Becomes true with the first location that arrives after the map is ready; later location
     * updates then leave the camera where it is.
     */
    private boolean cameraCentered;
    private Subscriber<KmResult> recordSubscription;
    private Subscriber<KmResult<WatchPosition>> watchSubscription;
    /**
     * Holds the game's coordinates after onMapReady and then each watch position the poll returns;
     * updateLocation redraws the target from these after clearing the map.
     */
    private double targetLatitude, targetLongitude;
    private ErrorDialog gameOverDialog;
    private Timer timer;
    private TimerTask refreshTask;

    /**
     * Called from onConnected with the last known location and from onLocationChanged. It draws
     * nothing until onMapReady has stored the map.
     */
    private void updateLocation(Location location) {
        LogUtils.log("GoogleMap", "updateToNewLocation");
        if (location != null) {
            if (googleMap != null) {
                //清空map上已有的marker
                googleMap.clear();
                //标示当前坐标位置
                positionMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(),
                        location.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_mappos)));
                // clear() also removed the target marker, so it is added again at the stored
                // target coordinates on every location update.
                targetMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(targetLatitude,
                        targetLongitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_positon)));
                // 地图跳转至当前位置
                if (!cameraCentered)
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
                            location.getLongitude()), googleMap.getCameraPosition().zoom));
                // Set even when the camera was not moved, so only the first location after the map
                // is ready recentres it. The current zoom is kept, which is 13 if onMapReady's
                // zoom is still in place.
                cameraCentered = true;
            }
        } else
            Toast.makeText(GoogleMapActivity.this, "Unable to get geographic information", Toast.LENGTH_SHORT).show();
    }

    /**
     * 上传游戏记录
     */
    private void uploadGameRecord() {
        // Error code 0 stores this game's id in the session, which makes initData skip the upload
        // when the same game is opened again. Code 9 shows the message in an ErrorDialog, and
        // other codes are ignored.
        recordSubscription = new ApiSubscriber<KmResult>(new ResultCallback<KmResult>() {
            @Override
            public void onResult(KmResult result) {
                if (result.getErrorCode() == 0) {
                    UserSession.setGameId(game.getId());
                } else if (result.getErrorCode() == 9) {
                    new ErrorDialog(GoogleMapActivity.this).show(GoogleMapActivity.this, result.getMsg());
                }
            }
        }, this);
        // The request body from buildUpdateRecord carries only the game id and the user id.
        RetrofitClient.getInstance().saveGameRecord(recordSubscription, UserSession.getToken(), buildUpdateRecord());
    }

    /**
     * If Play services are unavailable, nothing here runs: no map is requested and no client is
     * built, so onStart connects nothing and no location arrives.
     */
    private void initLocationServices() {
        // 判断google play services是否有用
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) ==
                ConnectionResult.SUCCESS) {
            // 获取map实例
            if (googleMap == null) {
                // Requested only while googleMap is null; getMapAsync delivers the map later
                // through onMapReady.
                SupportMapFragment mapFragment = (SupportMapFragment)
                        getSupportFragmentManager().findFragmentById(R.id.map);
                mapFragment.getMapAsync(this);
            }
            // 配置google api client和地址位置服务
            if (apiClient == null) {
                // Only built here; onStart connects it, and onConnected then starts location
                // updates.
                apiClient = new GoogleApiClient.Builder(GoogleMapActivity.this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
            }
            // Kept in a field because startLocationUpdates needs it once the client has connected.
            locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(5000L)   // 每5秒更新
                    .setFastestInterval(2000L);   // 最快2秒更新一次
            final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // With GPS off, the code shows a toast and opens the system location settings; the
            // rest of setup has already run.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(this, "Please enable GPS!", Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }
    }

    /**
     * 开启定时任务
     */
    private void startWatchTimer() {
        // The task runs on the Timer's own background thread, not the main thread.
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                queryWatchPosition();
            }
        };
        timer = new Timer();
        // The first query runs after 60 000 ms and then every 60 000 ms, so the watch marker first
        // moves a minute after the map is ready.
        timer.schedule(refreshTask, 60 * 1000, 60 * 1000);
    }

    /**
     * 查询手表当前位置
     */
    private void queryWatchPosition() {
        // Code 9 opens an ErrorDialog, and any other non-zero code shows its message as a toast.
        watchSubscription = new ApiSubscriber<KmResult<WatchPosition>>(new ResultCallback<KmResult<WatchPosition>>() {
            @Override
            public void onResult(KmResult<WatchPosition> result) {
                if (result.getErrorCode() == 0) {
                    WatchPosition watchPosition = result.getContent();
                    // The target moves only when the reply has content and the map exists; the old
                    // marker is removed first, so one target marker stays on the map.
                    if (watchPosition != null && googleMap != null) {
                        LogUtils.log("watchPosition", watchPosition.getLat() + "/" + watchPosition.getLng());
                        targetLatitude = watchPosition.getLat();
                        targetLongitude = watchPosition.getLng();
                        targetMarker.remove();
                        targetMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(targetLatitude,
                                targetLongitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_positon)));
                    }
                } else if (result.getErrorCode() == 9) {
                    new ErrorDialog(GoogleMapActivity.this).show(GoogleMapActivity.this, result.getMsg());
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }
        }, this);
        // Each poll makes a new subscriber and sends the session token, the game's IMEI and the
        // game id.
        RetrofitClient.getInstance().getPosition(watchSubscription, UserSession.getToken(), game.getImei(), game.getId());
    }

    /**
     * 定位有变化后的回调方法
     */
    @Override
    public void onLocationChanged(Location location) {
        LogUtils.log("GoogleMap", "onLocationChanged");
        if (location != null) {
            LogUtils.log("GoogleMap", "onLocationChanged 定位成功,getLatitude:" + location.getLatitude() + ",getLongitude:" + location.getLongitude());
            updateLocation(location);
        } else {
            LogUtils.log("GoogleMap", "定位失败.....");
        }
    }

    /**
     * 与Google Play服务连接成功后执行的方法
     */
    @Override
    public void onConnected(Bundle bundle) {
        // When the provider has a last known location, it draws the markers at once instead of
        // waiting for the first update.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        // 如果从未收到任何位置信息，从get最后的位置
        if (lastLocation != null) {
            updateLocation(lastLocation);
        }
        // Updates are requested here rather than during setup because requestLocationUpdates needs
        // a connected client.
        startLocationUpdates();
    }

    /**
     * 与Google Play服务连接失败后执行的方法
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Google Play services can resolve some errors it detects.
        if (connectionResult.hasResolution()) {
            // 9000 is the request code the resolution result comes back with in onActivityResult.
            try {
                // 尝试通过调用startResolutionForResult（）方法来解决错误
                connectionResult.startResolutionForResult(this, 9000);
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        } else {
            ToastUtils.show("Connection failed.Error code:" + connectionResult.getErrorCode());
        }
    }

    /**
     * 当地图准备就绪之后调用的方法
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map and the first location can arrive in either order; since updateLocation skips
        // drawing while googleMap is null, the later of the two draws both markers.
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        targetLatitude = game.getLat();
        targetLongitude = game.getLng();
        // Placed before any location arrives, so the target shows even without a player position.
        targetMarker = this.googleMap.addMarker(new MarkerOptions().position(new LatLng(targetLatitude,
                targetLongitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_positon)));
        // The camera starts centred on the game's target at zoom 13; the first location then
        // recentres it on the player at that zoom.
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(game.getLat(), game.getLng()), 13));
        LogUtils.log("position", game.getLat() + "/" + game.getLng());
        // Games without an IMEI get no polling, so their target stays at the game's coordinates.
        if (StringUtil.isNotEmpty(game.getImei()))
            startWatchTimer();
    }

    /**
     * 当与Google Play服务的连接暂停的时候执行的方法
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Registered here and unregistered in onDestroy, so performGameOver receives events for
        // the activity's whole life.
        EventBus.getDefault().register(this);
        // The caller must put a GameListBean under "extra"; the upload, map setup and watch poll
        // all read game.
        game = (GameListBean) getIntent().getSerializableExtra("extra");
        user = UserSession.getUserInfo();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // rotationSensor stays null on devices without a rotation-vector sensor, and onResume
            // then registers nothing.
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        }
        // Skips the upload when the session already stores this game's id, which uploadGameRecord
        // sets after a successful upload.
        if (UserSession.getGameId() != game.getId()) {
            uploadGameRecord();
        }
        LogUtils.log("gameId", game.getId());
        initLocationServices();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_google_map;
    }

    public void startLocationUpdates() {
        // Called from onConnected; the isConnected check makes it do nothing while the client is
        // disconnected, and updates arrive in onLocationChanged.
        LogUtils.log("GoogleMap", "startLocation mGoogleApiClient.isConnected():" + apiClient.isConnected());
        if (apiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    /**
     * Needs game and user, both set in initData.
     */
    public UpdateGameRecord buildUpdateRecord(){
        UpdateGameRecord updateGameRecord = new UpdateGameRecord();
        updateGameRecord.setGameId(game.getId());
        updateGameRecord.setUserId(user.getId());
        return updateGameRecord;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @OnClick({R.id.iv_scan, R.id.iv_lights})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_scan:
                openActivity(ScanActivity.class);
                break;
            case R.id.iv_lights:
                // Each tap turns the traffic layer on if it was off and off if it was on.
                googleMap.setTrafficEnabled(!googleMap.isTrafficEnabled());
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // timer and refreshTask exist only if onMapReady started polling; cancelling stops further
        // queryWatchPosition calls.
        if (timer != null && refreshTask != null) {
            timer.cancel();
            refreshTask.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterListener(this) removes this listener from every sensor it was registered for.
        if (sensorManager != null)
            sensorManager.unregisterListener(this);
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
    protected void onResume() {
        super.onResume();
        // The rotation listener lives from onResume to onPause, so a pause that ends without a
        // stop gets it back.
        if (sensorManager != null && rotationSensor != null) {
            sensorManager.registerListener(GoogleMapActivity.this, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The sensor can report before onMapReady has set googleMap; such events are skipped.
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR && googleMap != null) {
            // The rotation vector becomes a 3x3 matrix and then orientation angles; values[0] is
            // the azimuth in radians.
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
            float[] values = new float[3];
            SensorManager.getOrientation(rotationMatrix, values);
            float mapAngle = googleMap.getCameraPosition().bearing;
            float sensorAngle = (float) Math.toDegrees(values[0]);
            if (positionMarker != null) {
                LogUtils.log("bearing", mapAngle + "/" + sensorAngle);
                // The marker's rotation is the camera bearing plus the azimuth in degrees. For
                // example, an azimuth of π/2 radians becomes 90, and with a bearing of 30 the
                // marker is set to 120.
                positionMarker.setRotation(mapAngle + sensorAngle);
                LogUtils.log("rotation", "" + positionMarker.getRotation());
            }
        }
    }

    /**
     * Connect the apiClient when the activity starts
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // apiClient is null when Play services were unavailable. connect() reports back through
        // onConnected or onConnectionFailed.
        if (apiClient != null)
            apiClient.connect();
    }

    /**
     * Disconnect the apiClient when the activity stops
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        // Disconnecting stops location callbacks; the next onStart connects again, and onConnected
        // requests updates again.
        if (apiClient != null)
            apiClient.disconnect();
    }

    /**
     * 接收游戏结束的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void performGameOver(MessageEvent event) {
        // The message is JSON whose "content" object holds gameId and type; events whose gameId
        // differs from the current game are ignored.
        JSONObject jsonObject = JSON.parseObject(event.getMessage());
        Integer gameId = jsonObject.getJSONObject("content").getInteger("gameId");
        Integer type = jsonObject.getJSONObject("content").getInteger("type");
        String desc = "";
        if (gameId.intValue() == game.getId().intValue()) {
            // Type 0 means the game time ran out and type 1 means the game ended early; any other
            // type leaves desc empty, so no dialog is shown.
            if (type == 0)
                desc = "Game time is up, please exit the game";
            else if (type == 1)
                desc = "Due to irresistible reasons, this game ended prematurely. Please understand.";
            if(StringUtil.isNotEmpty(desc))
                gameOverDialog = new ErrorDialog(GoogleMapActivity.this).show(GoogleMapActivity.this,
                        desc, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                // Closing the dialog also finishes the activity, which ends the
                                // map screen and its polling via onDestroy.
                                gameOverDialog.dismiss();
                                finish();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
        }
    }
}
