/*
 * Shows the details of a user who has just registered and offers a way back to the login screen.
 * initData reads a UserInfo from the intent's "extra" key and writes its name, e-mail and phone
 * into the bound text views. The login button opens LoginActivity and finishes this screen, and
 * the lifecycle overrides report to the NBS tracing engine.
 */
package com.pellato.sbcn.mhtracker.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.base.BaseActivity;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class RegisterSuccessActivity extends BaseActivity implements TraceFieldInterface  {

    @BindView(R.id.tv_register_name)
    TextView tvRegisterName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_email_address)
    TextView tvEmailAddress;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.btn_go_to_login)
    Button btnGoToLogin;
    private UserInfo userInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra must be a non-null UserInfo, as RegisterActivity supplies, because the getName
        // call right after depends on it.
        userInfo= (UserInfo) getIntent().getSerializableExtra("extra");
        // The greeting view shows the name followed by a comma, so "abc" appears as "abc,", while
        // tv_name shows the name alone.
        tvRegisterName.setText(userInfo.getName()+",");
        tvName.setText(userInfo.getName());
        tvEmailAddress.setText(userInfo.getEmail());
        tvPhoneNumber.setText(userInfo.getPhone());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_sucess;
    }

    @OnClick(R.id.btn_go_to_login)
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_go_to_login:
                // Finishing keeps this confirmation out of the back stack, so back from the login
                // screen does not return here.
                openActivity(LoginActivity.class);
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(getClass().getName());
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
