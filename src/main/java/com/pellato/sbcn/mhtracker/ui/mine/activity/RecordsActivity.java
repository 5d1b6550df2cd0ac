/*
 * Lists the session user's game records, ten per page, from findGameRecordsByUserId, with
 * pull-to-refresh and load-more on scroll. initData reads the session user and loadRecords fetches
 * page 1. Only a successful first response wires up the refresh and scroll listeners, the layout
 * manager, the click handler and the adapter, so until then the list has no adapter. Refresh
 * reloads page 1 into the existing adapter, and reaching the bottom appends the next page until an
 * empty page stops it. The three loaders share pageNum, records and the request field, and in each
 * of them error code 9 shows the server message in an ErrorDialog.
 */
package com.pellato.sbcn.mhtracker.ui.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.dialog.ErrorDialog;
import com.pellato.sbcn.mhtracker.base.BaseActivity;
import com.pellato.sbcn.mhtracker.net.ApiSubscriber;
import com.pellato.sbcn.mhtracker.net.ResultCallback;
import com.pellato.sbcn.mhtracker.util.ToastUtils;
import com.pellato.sbcn.mhtracker.util.UserSession;
import com.pellato.sbcn.mhtracker.model.api.RetrofitClient;
import com.pellato.sbcn.mhtracker.model.bean.KmResult;
import com.pellato.sbcn.mhtracker.model.bean.RecordsBean;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;
import com.pellato.sbcn.mhtracker.ui.game.activity.GameResultActivity;
import com.pellato.sbcn.mhtracker.ui.mine.adapter.RecordsAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

import rx.Subscriber;

@NBSInstrumented
public class RecordsActivity extends BaseActivity implements TraceFieldInterface {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_records_list)
    SwipeMenuRecyclerView rlRecordsList;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    /**
     * The records behind the rows. Each page-1 result replaces it and each later page extends it.
     * The click handler reads it by adapter position.
     */
    private List<RecordsBean> records;
    private UserInfo userInfo;
    /**
     * The latest request from any of the three loaders. The scroll listener reads this field, and
     * it can only do so after the first request has been assigned, because that listener is added
     * in the first success callback.
     */
    private Subscriber<KmResult<List<RecordsBean>>> request;
    /**
     * The 1-based page number sent with a page size of 10. The first load and refresh set it to 1,
     * and load-more raises it by one.
     */
    private int pageNum;
    private RecordsAdapter adapter;
    private List<RecordsBean> nextRecords;
    /**
     * Set once load-more gets an empty page; refresh clears it.
     */
    private boolean noMoreData;

    private void loadRecords() {
        pageNum = 1;
        request = new ApiSubscriber<>(new ResultCallback<KmResult<List<RecordsBean>>>() {
            @Override
            public void onResult(KmResult<List<RecordsBean>> result) {
                // Only code 0 builds the list. Code 9 shows the server message, and any other code
                // leaves the screen with no adapter and no refresh or scroll listeners.
                if (result.getErrorCode() == 0) {
                    records = result.getContent();
                    // The listeners are attached here rather than in initData, so neither refresh
                    // nor load-more can run until the first page has loaded.
                    swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.color_primary, R.color.green);
                    swipeLayout.setOnRefreshListener(refreshListener);
                    rlRecordsList.addOnScrollListener(scrollListener);
                    rlRecordsList.setLayoutManager(new LinearLayoutManager(RecordsActivity.this));
                    // The list takes an item click listener only before its adapter.
                    rlRecordsList.setSwipeItemClickListener(new SwipeItemClickListener() {
                        @Override
                        public void onItemClick(View view, int adapterPosition) {
                            // Only records with status 1 open GameResultActivity with the clicked
                            // record; other rows ignore clicks.
                            if (records.get(adapterPosition).getStatus() == 1)
                                openActivity(GameResultActivity.class, records.get(adapterPosition));
                        }
                    });
                    adapter = new RecordsAdapter(RecordsActivity.this, records);
                    rlRecordsList.setAdapter(adapter);
                } else if (result.getErrorCode() == 9) {
                    new ErrorDialog(RecordsActivity.this).show(RecordsActivity.this, result.getMsg());
                }

            }
        }, RecordsActivity.this);
        // Integer.valueOf unboxes the session user's id, so a user without an id throws here.
        RetrofitClient.getInstance().findGameRecordsByUserId(request, UserSession.getToken(), Integer.valueOf(userInfo.getId()), 10, pageNum);
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refresh restarts at page 1 and clears noMoreData, so load-more works again after an
            // earlier empty page.
            pageNum = 1;
            noMoreData = false;
            request = new ApiSubscriber<>(new ResultCallback<KmResult<List<RecordsBean>>>() {
                @Override
                public void onResult(KmResult<List<RecordsBean>> result) {
                    if (result.getErrorCode() == 0) {
                        records = result.getContent();
                        if (records != null) {
                            // On a non-null success the spinner stays up for 1.5 seconds; error
                            // responses stop it at once.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    swipeLayout.setRefreshing(false);
                                }
                            }, 1500);
                            // Clearing first makes page 1 replace every loaded page instead of
                            // being appended after them.
                            adapter.clear();
                            adapter.addData(records);
                        }
                    } else if (result.getErrorCode() == 9) {
                        new ErrorDialog(RecordsActivity.this).show(RecordsActivity.this, result.getMsg());
                        swipeLayout.setRefreshing(false);
                    } else {
                        swipeLayout.setRefreshing(false);
                    }

                }
            }, RecordsActivity.this);
            RetrofitClient.getInstance().findGameRecordsByUserId(request, UserSession.getToken(), Integer.valueOf(userInfo.getId()), 10, pageNum);
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) is false once the list cannot move further down, that is,
            // when its end is in view.
            boolean isSlideToBottom = !recyclerView.canScrollVertically(1);
            // A scroll event at the bottom sends a new request and raises pageNum only while no
            // request is pending.
            if (isSlideToBottom && !noMoreData && request.isUnsubscribed()) {
                // Raised before the call so the request below asks for the next page, e.g. page 2
                // after the first load.
                pageNum++;
                request = new ApiSubscriber<>(new ResultCallback<KmResult<List<RecordsBean>>>() {
                    @Override
                    public void onResult(KmResult<List<RecordsBean>> result) {
                        if (result.getErrorCode() == 0) {
                            nextRecords = result.getContent();
                            // records grows along with the adapter because the click handler looks
                            // rows up in it by adapter position.
                            records.addAll(nextRecords);
                            if (nextRecords.size() > 0) {
                                adapter.addData(nextRecords);
                            } else {
                                noMoreData = true;
                                ToastUtils.show("No more data");
                            }
                        } else {
                            // A page that did not load is asked for again by the next scroll.
                            pageNum--;
                            if (result.getErrorCode() == 9) {
                                new ErrorDialog(RecordsActivity.this).show(RecordsActivity.this, result.getMsg());
                            }
                        }

                    }
                }, RecordsActivity.this);
                RetrofitClient.getInstance().findGameRecordsByUserId(request, UserSession.getToken(), Integer.valueOf(userInfo.getId()), 10, pageNum);
            }
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The session user is read once here, and every request in this class sends its id.
        userInfo = UserSession.getUserInfo();
        loadRecords();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_records;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after super.onCreate and is keyed by the fully qualified class name, like
        // the other lifecycle reports.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
