/*
 * Builds the main screen: initData fills a pager that does not swipe with the fragments from
 * DataGenerator, links the tab bar to that pager and gives each tab a custom view made for its
 * index. The back key sends the task to the background instead of finishing the activity. Each
 * lifecycle override also reports the event to the tracing engine or the app-state monitor, keyed
 * by the class's fully qualified name, and otherwise defers to the superclass.
 */
package com.pellato.sbcn.mhtracker.ui.main.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import butterknife.BindView;

import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.base.BaseActivity;
import com.pellato.sbcn.mhtracker.model.bean.DataGenerator;
import com.pellato.sbcn.mhtracker.ui.main.adapter.MainPagerAdapter;
import com.pellato.sbcn.mhtracker.weight.NoScrollViewPager;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class MainActivity extends BaseActivity implements TraceFieldInterface {

    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    /**
     * The same array the adapter serves; its length bounds the tab loop below.
     */
    private Fragment[] fragments;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupViewPager();
    }

    private void setupViewPager() {
        fragments = DataGenerator.getFragments();
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(mainPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be set
        // after it. The adapter has one page per fragment, so getTabAt(i) finds a tab for every i
        // in the loop.
        tablayout.setupWithViewPager(viewpager);
        for (int i = 0; i < fragments.length; i++) {
            tablayout.getTabAt(i).setCustomView(DataGenerator.getTabView(this, i));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as handled; every other key returns the superclass's answer.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);// back key sends the app to the background instead of finishing it
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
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
