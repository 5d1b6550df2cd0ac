/*
 * Shows the game rules screen: getLayoutId supplies the layout, initData installs the bound
 * toolbar as the action bar with an empty title, and the lifecycle overrides report to the NBS
 * tracing classes.
 */
package com.pellato.sbcn.mhtracker.ui.game.activity;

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
public class GameRulesActivity extends BaseActivity implements TraceFieldInterface {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses the toolbar field, so the view must be bound before initData runs.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_rules;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // startTracing runs after super.onCreate, whereas onPostCreate, onPostResume, onStart and
        // onStop report their event before calling super.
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
    public void onStart() {
        // activityStarted and activityStopped are called in matching pairs, once per onStart and
        // once per onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
