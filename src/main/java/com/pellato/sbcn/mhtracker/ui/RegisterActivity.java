/*
 * Validates a name, e-mail address and phone number and sends them to RetrofitClient.saveUserInfo
 * as a new registration. Inputs are checked in order: name length, then e-mail format, then a
 * non-empty phone. The first failure shows a toast and stops. Error code 0 opens
 * RegisterSuccessActivity with the entered details and closes this screen, and code 1 reports an
 * existing user. onDestroy unsubscribes any request still in flight, and the other lifecycle
 * overrides feed the NBS tracing engine.
 */
package com.pellato.sbcn.mhtracker.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.base.BaseActivity;
import com.pellato.sbcn.mhtracker.net.ApiSubscriber;
import com.pellato.sbcn.mhtracker.net.ResultCallback;
import com.pellato.sbcn.mhtracker.util.EmailValidator;
import com.pellato.sbcn.mhtracker.util.StringUtil;
import com.pellato.sbcn.mhtracker.util.ToastUtils;
import com.pellato.sbcn.mhtracker.model.api.RetrofitClient;
import com.pellato.sbcn.mhtracker.model.bean.KmResult;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import rx.Subscriber;

@NBSInstrumented
public class RegisterActivity extends BaseActivity implements TraceFieldInterface  {

    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mail_address)
    EditText etMailAddress;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Holds the pending registration request so that onDestroy can unsubscribe it. It is replaced
     * on each valid tap.
     */
    private Subscriber<KmResult> registerSubscription;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title is cleared before initToolbar, so the toolbar shows no title text.
        toolbar.setTitle("");
        initToolbar(toolbar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick(R.id.btn_register)
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_register:
                attemptRegister();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void attemptRegister() {
        final String name = etName.getText().toString().trim();
        final String email = etMailAddress.getText().toString().trim();
        final String phone = etPhoneNumber.getText().toString().trim();
        // Length is counted after trimming. "  " becomes "" with length 0 and fails, as does a
        // 51-character name, while lengths 1 to 50 pass.
        if (name.length() < 1||name.length() > 50) {
            ToastUtils.show("format error: Please enter 1 to 50 characters or numbers");
        } else if (!EmailValidator.isValid(email)) {
            ToastUtils.show("please enter your vaild email");
        }else if (StringUtil.isEmpty(phone)) {
            ToastUtils.show("Phone number can not be empty");
        }else {
            // Only codes 0 and 1 are handled in this callback.
            registerSubscription = new ApiSubscriber<>(new ResultCallback<KmResult>() {
                @Override
                public void onResult(KmResult result) {
                    if (result.getErrorCode() == 0) {
                        // Only the three entered values go to the success screen, which reads them
                        // from its intent extra. Finishing removes this form from the back stack.
                        openActivity(RegisterSuccessActivity.class,new UserInfo(name, email, phone));
                        finish();
                    } else if (result.getErrorCode() == 1) {
                        ToastUtils.show("This user already exists");
                    }
                }
            }, this);
            // The five-argument UserInfo receives e-mail and phone a second time after name,
            // e-mail and phone.
            RetrofitClient.getInstance().saveUserInfo(registerSubscription, new UserInfo(name, email, phone, email, phone));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps onResult from opening a screen or finishing an activity that is
        // already destroyed. The field is cleared only when a live subscription was cut.
        if (registerSubscription != null) {
            if (!registerSubscription.isUnsubscribed()) {
                registerSubscription.unsubscribe();
                registerSubscription = null;
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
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
