/*
 * Supplies the records screen's rows: every view type inflates R.layout.records_list_item, and
 * convert writes the time and ranking text views from one RecordsBean's status, win date and
 * ranking.
 */
package com.pellato.sbcn.mhtracker.ui.mine.adapter;

import android.content.Context;

import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.base.BaseListAdapter;
import com.pellato.sbcn.mhtracker.base.BaseViewHolder;
import com.pellato.sbcn.mhtracker.model.bean.RecordsBean;

import java.util.List;

public class RecordsAdapter extends BaseListAdapter<RecordsBean> {

    public RecordsAdapter(Context mContext, List<RecordsBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // The layout does not depend on viewType, so the list has one row type.
        return R.layout.records_list_item;
    }

    @Override
    public void convert(BaseViewHolder holder, int position, RecordsBean recordsBean) {
        // Status 0 clears the time and status 1 fills it; any other status leaves a recycled row's
        // old text in place.
        if (recordsBean.getStatus() == 0) {
            holder.setText(R.id.tv_record_time, "");
            holder.setText(R.id.tv_record_ranking, "Not finished");
        } else if(recordsBean.getStatus() == 1) {
            holder.setText(R.id.tv_record_time, recordsBean.getWinDate());
            // The ranking is appended as it stands, so a ranking of 3 gives the text Ranking:3.
            holder.setText(R.id.tv_record_ranking, "Ranking:" + recordsBean.getRanking());
        }

    }

}
