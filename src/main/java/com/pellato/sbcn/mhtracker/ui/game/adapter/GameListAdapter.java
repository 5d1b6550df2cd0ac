/*
 * Renders one row per GameListBean. convert fills the name and formatted start and end times,
 * styles the row by game_status, and wires the row's button to post a GameActionEvent on EventBus
 * carrying that status and the row position. Whoever subscribes to the event decides what the
 * click does.
 */
package com.pellato.sbcn.mhtracker.ui.game.adapter;

import android.content.Context;
import android.view.View;

import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.base.BaseListAdapter;
import com.pellato.sbcn.mhtracker.base.BaseViewHolder;
import com.pellato.sbcn.mhtracker.event.GameActionEvent;
import com.pellato.sbcn.mhtracker.model.bean.GameListBean;
import com.pellato.sbcn.mhtracker.util.DateUtils;
import com.pellato.sbcn.mhtracker.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏列表适配器
 *
 */
public class GameListAdapter extends BaseListAdapter<GameListBean> {

    private Context context;

    public GameListAdapter(Context context, List<GameListBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Every row uses this one layout, whatever the viewType.
        return R.layout.game_list_item;
    }

    @Override
    public void convert(final BaseViewHolder holder, final int position, final GameListBean item) {
        // Parsing and re-formatting with the same pattern normalises the text, e.g. "2018-3-5
        // 9:07" becomes "2018-03-05 09:07". A row without a time shows none.
        String startTimeText = "", endTimeText = "";
        // Each time is formatted only when present, so an empty value leaves its label blank.
        if (StringUtil.isNotEmpty(item.getStart_time()))
            startTimeText = DateUtils.format(DateUtils.parse(item.getStart_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        if (StringUtil.isNotEmpty(item.getEnd_time()))
            endTimeText = DateUtils.format(DateUtils.parse(item.getEnd_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        holder.setText(R.id.tv_game_name, item.getGame_name())
                .setText(R.id.tv_game_start_time, startTimeText)
                .setText(R.id.tv_game_end_time, endTimeText);

        // Status 0 rows alternate backgrounds by position parity: rows 0 and 2 get game, row 1
        // gets game_pink. Statuses 1 and 2 are gray with a wait or an end button, and only status
        // 2 shows the end sign. Any other status changes none of these views, so a reused row view
        // keeps what its previous item set.
        switch (item.getGame_status()) {
            case 0:
                if (position % 2 == 0)
                    holder.getView(R.id.rl_game).setBackgroundResource(R.drawable.game);
                else
                    holder.getView(R.id.rl_game).setBackgroundResource(R.drawable.game_pink);
                holder.getView(R.id.btn_game).setBackgroundResource(R.drawable.icon_start_button);
                holder.getView(R.id.iv_end_sign).setVisibility(View.GONE);
                break;
            case 1:
                holder.getView(R.id.rl_game).setBackgroundResource(R.drawable.game_gray);
                holder.getView(R.id.btn_game).setBackgroundResource(R.drawable.icon_wait_button);
                holder.getView(R.id.iv_end_sign).setVisibility(View.GONE);
                break;
            case 2:
                holder.getView(R.id.rl_game).setBackgroundResource(R.drawable.game_gray);
                holder.getView(R.id.btn_game).setBackgroundResource(R.drawable.icon_end_button);
                holder.getView(R.id.iv_end_sign).setVisibility(View.VISIBLE);
                break;
        }
        // The listener uses the item and position captured for this bind. The event's first
        // argument equals the row's status at click time, and a status outside 0–2 posts nothing.
        holder.setOnClickListener(R.id.btn_game, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (item.getGame_status() == 0) {
                    EventBus.getDefault().post(new GameActionEvent(0, position));
                } else if (item.getGame_status() == 1) {
                    EventBus.getDefault().post(new GameActionEvent(1, position));
                } else if (item.getGame_status() == 2) {
                    EventBus.getDefault().post(new GameActionEvent(2, position));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
