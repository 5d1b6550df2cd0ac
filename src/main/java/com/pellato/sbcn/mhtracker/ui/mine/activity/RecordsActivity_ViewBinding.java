/*
 * Butter Knife binder for RecordsActivity: the constructor looks up the toolbar, the swipe-menu
 * list and the refresh layout by id in the source view and stores them in the activity. It throws
 * if any of them is missing or has another type.
 */
package com.pellato.sbcn.mhtracker.ui.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellato.sbcn.mhtracker.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class RecordsActivity_ViewBinding<T extends RecordsActivity> implements Unbinder {
  protected T target;

  public RecordsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlRecordsList = Utils.findRequiredViewAsType(source, R.id.rl_records_list, "field 'rlRecordsList'", SwipeMenuRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run and the three view fields were cleared then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.rlRecordsList = null;
    target.swipeLayout = null;

    this.target = null;
  }
}
