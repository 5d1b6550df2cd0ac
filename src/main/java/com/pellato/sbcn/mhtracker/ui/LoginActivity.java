/*
 * Collects an e-mail address and a phone number, checks that neither is empty, and logs in through
 * RetrofitClient with the device's JPush registration id attached. If no registration id exists
 * yet, a Timer polls for one every three seconds, re-initialising JPush each time, and logs in
 * once the id appears. retryTimer, retryCount and loadingDialog are shared by the click path, the
 * timer thread and the result callback. A successful result stores the user and token in
 * UserSession and opens MainActivity, while each error code maps to a toast. onDestroy stops the
 * poll and unsubscribes the pending request, and the lifecycle overrides report to the NBS tracing
 * engine.
 */
package com.pellato.sbcn.mhtracker.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pellato.sbcn.mhtracker.GameApp;
import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.widget.LoadingDialog;
import com.pellato.sbcn.mhtracker.base.BaseActivity;
import com.pellato.sbcn.mhtracker.net.ApiSubscriber;
import com.pellato.sbcn.mhtracker.net.LoadingView;
import com.pellato.sbcn.mhtracker.net.ResultCallback;
import com.pellato.sbcn.mhtracker.util.LogUtils;
import com.pellato.sbcn.mhtracker.util.StringUtil;
import com.pellato.sbcn.mhtracker.util.ToastUtils;
import com.pellato.sbcn.mhtracker.util.UserSession;
import com.pellato.sbcn.mhtracker.model.api.RetrofitClient;
import com.pellato.sbcn.mhtracker.model.bean.KmResult;
import com.pellato.sbcn.mhtracker.model.bean.Login;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;
import com.pellato.sbcn.mhtracker.ui.main.activity.MainActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A login screen that signs in with e-mail address and phone number.
 */
@NBSInstrumented
public class LoginActivity extends BaseActivity implements LoadingView, TraceFieldInterface {

    @BindView(R.id.et_mail_address)
    EditText etMailAddress;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    /**
     * The previously saved session user, read in initData only to prefill the e-mail field on
     * later launches.
     */
    private UserInfo userInfo;
    private ApiSubscriber<KmResult<UserInfo>> subscriber;
    private LoadingDialog loadingDialog;

    /**
     * A new task and timer are created for each login attempt that finds no registration id. The
     * task cancels the timer itself on success or on the third failure, and onDestroy cancels it
     * as well.
     */
    private TimerTask retryTask;
    private Timer retryTimer;
    /**
     * Counts failed registration polls. attemptLogin resets it to 0, so each tap gets a fresh
     * three tries.
     */
    private int retryCount;


    @Override
    protected void initData(Bundle savedInstanceState) {
        userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            etMailAddress.setText(userInfo.getEmail());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.btn_login, R.id.tv_register})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.tv_register:
                openActivity(RegisterActivity.class);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void attemptLogin() {
        final String email = etMailAddress.getText().toString().trim();
        final String phone = etPhoneNumber.getText().toString().trim();
        retryCount = 0;
        if (StringUtil.isEmpty(email)) {
            ToastUtils.show("E-mail address can not be empty");
        } else if (StringUtil.isEmpty(phone)) {
            ToastUtils.show("Phone number can not be empty");
        } else {
            // The dialog stays up until the result callback, hideLoading or the third failed poll
            // dismisses it.
            loadingDialog = LoadingDialog.show(this, "Is logged in....", false, null);
            // without a JPush registration id, wait for registration before logging in
            if (StringUtil.isNotEmpty(JPushInterface.getRegistrationID(this))) {
                loginWithCredentials(email, phone, loadingDialog);
            } else {
                scheduleLoginRetry(email, phone, loadingDialog);
            }
        }
    }

    // Polls every 3 seconds for the JPush registration id, giving up after the third failed attempt
    private void scheduleLoginRetry(final String email, final String phone, final LoadingDialog dialog) {
        // Each tick either re-initialises JPush and counts a failure, or, once an id exists,
        // starts the login and stops further ticks.
        retryTask = new TimerTask() {

            @Override
            public void run() {
                LogUtils.log("vivi", "重新去注册极光");
                if (StringUtil.isEmpty(JPushInterface.getRegistrationID(LoginActivity.this))) {
                    JPushInterface.init(LoginActivity.this);
                    retryCount++;
                    if (retryCount == 3) {
                        ToastUtils.show("Aurora push registration failed, please check the network status and log in again");
                        loadingDialog.dismiss();
                        retryTimer.cancel();
                    }
                } else {
                    loginWithCredentials(email, phone, loadingDialog);
                    retryTimer.cancel();

                }
            }
        };
        retryTimer = new Timer();
        // A delay of 0 runs the first check at once. If no id ever arrives, checks at 0, 3 and 6
        // seconds raise retryCount to 3 and stop the timer. If the id is there by the 3-second
        // check, retryCount is 1 and the login starts then.
        retryTimer.schedule(retryTask, 0, 3000);
    }

    private void loginWithCredentials(final String email, String phone, final LoadingDialog dialog) {
        // onResult dismisses the dialog first, so it closes whatever the outcome.
        subscriber = new ApiSubscriber<>(new ResultCallback<KmResult<UserInfo>>() {
            @Override
            public void onResult(KmResult<UserInfo> result) {
                dialog.dismiss();
                // Code 0 is success, codes 1 to 3 get fixed messages, and any other code shows the
                // server's own message.
                if (result.getErrorCode() == 0) {
                    LogUtils.log("userInfoKmResult", result.getErrorCode());
                    UserInfo userInfo = result.getContent();
                    if (userInfo!=null) {
                        // Only name, e-mail, phone and id are kept, together with the token.
                        // initData reads this user back to prefill the e-mail field.
                        UserSession.saveUserInfo(new UserInfo(userInfo.getName(), userInfo.getEmail(), userInfo.getPhone(),userInfo.getId()));
                        UserSession.saveToken(result.getToken());
                        // Finishing removes the login screen, so back from MainActivity does not
                        // return to it.
                        openActivity(MainActivity.class);
                        finish();
                    } else {
                        ToastUtils.show("Login failed");
                    }

                } else if (result.getErrorCode() == 1) {
                     ToastUtils.show("wrong password");
                } else if (result.getErrorCode() == 2) {
                    // Frozen ID
                    ToastUtils.show("Login failed, the user has been frozen");

                } else if (result.getErrorCode() == 3) {
                    //this user does not exist
                    ToastUtils.show("this user does not exist");

                } else {
                    ToastUtils.show(result.getMsg());
                }
            }
        }, this);
        // Lets ApiSubscriber call hideLoading on this activity, which closes the same dialog.
        subscriber.setLoadingView(this);
        LogUtils.log("jpushId", JPushInterface.getRegistrationID(GameApp.getContext()));
        // The registration id is read again at call time from the application context and sent
        // with the credentials in the Login body.
        RetrofitClient.getInstance().login(subscriber, new Login(email, phone, JPushInterface.getRegistrationID(GameApp.getContext())));
    }

    @Override
    public void hideLoading() {
        // Guarded because no dialog exists before the first attempt, and it may already have been
        // dismissed by onResult.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts a trace named after this class, and the later lifecycle overrides add events to
        // it.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A registration poll still running would log in for a screen that is gone.
        if (retryTimer != null)
            retryTimer.cancel();
        // Unsubscribing keeps onResult from opening MainActivity or finishing a destroyed
        // activity. The field is cleared only when a live subscription was cut.
        if (subscriber != null) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.unsubscribe();
                subscriber = null;
            }
        }
    }

    //重写回退键监听事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back sends the whole task to the background instead of finishing this screen. With
        // false, this happens only when this activity is the task's root.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each of these overrides reports its event before calling super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
