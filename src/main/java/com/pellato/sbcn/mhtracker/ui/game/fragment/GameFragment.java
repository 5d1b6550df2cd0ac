/*
 * Shows a paged list of games, five per request, with pull-to-refresh and load-more on scroll.
 * loadData makes the first request and, on success, builds the adapter and layout manager and
 * attaches the refresh and scroll listeners. loadGames reloads page 1 into the existing adapter,
 * and the scroll listener appends later pages. The three share page, gameList, reachedEnd and
 * pendingRequest, which also keeps scroll loads from overlapping. EventBus events open a game's
 * map screen or show messages, report rejected QR codes and trigger reloads, while the rules and
 * scan rows open their activities.
 */
package com.pellato.sbcn.mhtracker.ui.game.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.base.BaseFragment;
import com.pellato.sbcn.mhtracker.dialog.ErrorDialog;
import com.pellato.sbcn.mhtracker.event.GameActionEvent;
import com.pellato.sbcn.mhtracker.event.GameListRefreshEvent;
import com.pellato.sbcn.mhtracker.event.QrCodeErrorEvent;
import com.pellato.sbcn.mhtracker.net.ApiSubscriber;
import com.pellato.sbcn.mhtracker.net.ResultCallback;
import com.pellato.sbcn.mhtracker.model.api.RetrofitClient;
import com.pellato.sbcn.mhtracker.model.bean.GameListBean;
import com.pellato.sbcn.mhtracker.model.bean.KmResult;
import com.pellato.sbcn.mhtracker.ui.game.activity.GameRulesActivity;
import com.pellato.sbcn.mhtracker.ui.game.activity.GoogleMapActivity;
import com.pellato.sbcn.mhtracker.ui.game.activity.ScanActivity;
import com.pellato.sbcn.mhtracker.ui.game.adapter.GameListAdapter;
import com.pellato.sbcn.mhtracker.util.LogUtils;
import com.pellato.sbcn.mhtracker.util.ToastUtils;
import com.pellato.sbcn.mhtracker.util.UserSession;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

@NBSInstrumented
public class GameFragment extends BaseFragment {
    @BindView(R.id.tv_game_rules)
    TextView tvGameRules;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_game_list)
    SwipeMenuRecyclerView rlGameList;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private GameListAdapter gameAdapter;
    private List<GameListBean> gameList;
    private List<GameListBean> newGames;
    /**
     * Last page requested, counted from 1; loadData and loadGames both reset it to 1.
     */
    private int page;
    /**
     * Holds the subscriber of whichever of the three requests ran last; the scroll listener sends
     * a new page request only when isUnsubscribed is true for it.
     */
    private Subscriber<KmResult<List<GameListBean>>> pendingRequest;
    /**
     * Set once a page comes back empty so scrolling stops asking for more; reset on each reload and
     * each time the fragment becomes visible.
     */
    private boolean reachedEnd;
    /**
     * Attached by loadData only after a successful first load.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadGames();
        }
    };
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Fires when the list can no longer scroll down and no request is pending, and the page
            // is advanced before the request is sent.
            if (!recyclerView.canScrollVertically(1) && !reachedEnd && pendingRequest.isUnsubscribed()) {
                // Example: after a reload sets page to 1, the first bottom scroll asks for page 2;
                // if that fails, page goes back to 1, so the next scroll asks for 2 again.
                page += 1;
                pendingRequest = new ApiSubscriber<>(new ResultCallback<KmResult<List<GameListBean>>>() {

                    @Override
                    public void onResult(KmResult<List<GameListBean>> listKmResult) {
                        if (listKmResult.getErrorCode() == 0) {
                            newGames = listKmResult.getContent();
                            // gameList grows with each loaded page, so clickGameBtn can find a
                            // game by its position in the list.
                            gameList.addAll(newGames);
                            // An empty page sets reachedEnd, so later scrolls stop asking.
                            if (newGames.size() > 0) {
                                gameAdapter.addData(newGames);
                            } else {
                                reachedEnd = true;
                                ToastUtils.show("No more data");
                            }
                        } else {
                            // A page that did not load is asked for again by the next scroll.
                            page -= 1;
                            if (listKmResult.getErrorCode() == 9) {
                                new ErrorDialog(getActivity()).show(getActivity(), listKmResult.getMsg());
                                // Only error code 9 stops the refresh spinner here; other codes
                                // leave it as it is.
                                swipeLayout.setRefreshing(false);
                            }
                        }
                    }
                }, getActivity());
                RetrofitClient.getInstance().findGameList(pendingRequest, UserSession.getToken(), 5, page);
            }
        }
    };

    private void loadGames() {
        page = 1;
        // Reset so a reload can page past a previously reached end.
        reachedEnd = false;
        pendingRequest = new ApiSubscriber<>(new ResultCallback<KmResult<List<GameListBean>>>() {
            @Override
            public void onResult(KmResult<List<GameListBean>> listKmResult) {
                if (listKmResult.getErrorCode() == 0) {
                    gameList = listKmResult.getContent();
                    if (gameList != null) {
                        // The spinner is cleared 1500 ms later, while the adapter is refilled at
                        // once.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                swipeLayout.setRefreshing(false);
                            }
                        }, 1500);
                        // Cleared before filling, so a reload replaces the shown list instead of
                        // appending to it.
                        gameAdapter.clear();
                        gameAdapter.addData(gameList);
                    }
                } else {
                    // Both failure paths stop the spinner; only error code 9 also shows the
                    // dialog.
                    if (listKmResult.getErrorCode() == 9) {
                        new ErrorDialog(getActivity()).show(getActivity(), listKmResult.getMsg());
                        swipeLayout.setRefreshing(false);
                    } else {
                        swipeLayout.setRefreshing(false);
                    }
                }
            }
        }, getActivity());
        RetrofitClient.getInstance().findGameList(pendingRequest, UserSession.getToken(), 5, page);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_game;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are delivered only between those two
        // points.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolbar.setTitle("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickGameBtn(GameActionEvent gameActionEvent) {
        // Status 0 opens GoogleMapActivity with the game at the event's position in gameList, 1
        // and 2 only show a message, and any other value does nothing.
        switch (gameActionEvent.getStatus()) {
            case 0:
                openActivity(GoogleMapActivity.class, gameList.get(gameActionEvent.getPosition()));
                break;
            case 1:
                ToastUtils.show("Sorry,it is not the time yet!");
                break;
            case 2:
                ToastUtils.show("Sorry,The game is over!");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanError(QrCodeErrorEvent qrCodeErrorEvent) {
        ToastUtils.show("QR code is illegal!");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGameList(GameListRefreshEvent gameListRefreshEvent) {
        // Until a first load has built the adapter, a refresh is that first load.
        if (gameAdapter == null)
            loadData();
        else
            loadGames();
    }

    @OnClick({R.id.ll_rules, R.id.ll_scan})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Both rows share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.ll_rules:
                openActivity(GameRulesActivity.class);
                break;
            case R.id.ll_scan:
                openActivity(ScanActivity.class);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Lets a user who comes back to the fragment page further after an empty page ended
        // scrolling.
        reachedEnd = false;
    }

    @Override
    public void loadData() {

        // Unlike loadGames, this does not reset reachedEnd.
        page = 1;
        pendingRequest = new ApiSubscriber<>(new ResultCallback<KmResult<List<GameListBean>>>() {
            @Override
            public void onResult(KmResult<List<GameListBean>> listKmResult) {
                if (listKmResult.getErrorCode() == 0) {
                    gameList = listKmResult.getContent();
                    LogUtils.log("jdoe", RetrofitClient.getGson().toJson(gameList));
                    // After this line gameAdapter is no longer null, so later
                    // GameListRefreshEvents go to loadGames instead of loadData.
                    gameAdapter = new GameListAdapter(getActivity(), gameList);
                    rlGameList.setAdapter(gameAdapter);
                    rlGameList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.color_primary, R.color.green);
                    swipeLayout.setOnRefreshListener(refreshListener);
                    swipeLayout.setRefreshing(false);
                    rlGameList.addOnScrollListener(scrollListener);
                } else {
                    // On failure no adapter is built, so the next GameListRefreshEvent runs
                    // loadData again.
                    if (listKmResult.getErrorCode() == 9) {
                        new ErrorDialog(getActivity()).show(getActivity(), listKmResult.getMsg());
                    }
                }
            }
        }, getActivity());
        // Uses the same page size of 5 as the other two requests, so page numbers line up across
        // reloads and scroll loads.
        RetrofitClient.getInstance().findGameList(pendingRequest, UserSession.getToken(), 5, page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
