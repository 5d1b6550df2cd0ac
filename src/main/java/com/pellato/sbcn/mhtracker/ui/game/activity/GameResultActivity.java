/*
 * Shows the result of a finished game from a RecordsBean passed in the intent. initData sets the
 * bound toolbar as the action bar, then showRecordInfo fills the time and ranking labels and loads
 * the record's image URL into the image view. The other overrides report lifecycle steps to the
 * NBS tracing classes and pass each call on to the superclass.
 */
package com.pellato.sbcn.mhtracker.ui.game.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.base.BaseActivity;
import com.pellato.sbcn.mhtracker.util.LogUtils;
import com.pellato.sbcn.mhtracker.model.bean.RecordsBean;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class GameResultActivity extends BaseActivity implements TraceFieldInterface {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.tv_record_ranking)
    TextView tvRecordRanking;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.iv_code)
    ImageView ivCode;

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        showRecordInfo();
    }

    /**
     * 展示游戏结果
     */
    private void showRecordInfo() {
        // The caller must put a RecordsBean under the "extra" key, or the cast fails.
        RecordsBean record = (RecordsBean) getIntent().getSerializableExtra("extra");
        tvRecordTime.setText("Time:"+record.getWinDate());
        tvRecordRanking.setText("Ranking "+record.getRanking());
        // The ranking is shown twice: once after "Ranking " above, and bare here. Adding "" turns
        // the number into text, so setText takes the String overload and does not read the number
        // as a resource id.
        tvRanking.setText(record.getRanking()+"");
        LogUtils.log("url", record.getUrl());
        // Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this).load(record.getUrl()).into(ivCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_result;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts after super.onCreate, while onPostCreate, onPostResume, onStart and
        // onStop report their event first and then call super.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
