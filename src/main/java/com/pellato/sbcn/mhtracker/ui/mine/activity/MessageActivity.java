/*
 * Shows the message screen from R.layout.activity_message. initData empties the bound toolbar's
 * title and then installs the toolbar as the support action bar, so the toolbar must already be
 * bound when initData runs. The other overrides report creation, post-create, post-resume, start
 * and stop to the tracing engine or the app-state monitor, and otherwise defer to the superclass.
 */
package com.pellato.sbcn.mhtracker.ui.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.base.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class MessageActivity extends BaseActivity implements TraceFieldInterface {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after super.onCreate and is keyed by the fully qualified class name, the
        // same key every other report in this class uses.
        NBSTraceEngine.startTracing(this.getClass().getName());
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
