/*
 * Wires a GameFragment to its layout. The constructor fills the fragment's five view fields from
 * the source view, each as a required lookup. It also sets debouncing click listeners on the rules
 * and scan rows, and both call the fragment's onClick. Those two rows are kept so unbind can
 * detach their listeners. Unbind nulls the fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.pellato.sbcn.mhtracker.ui.game.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellato.sbcn.mhtracker.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class GameFragment_ViewBinding<T extends GameFragment> implements Unbinder {
    protected T target;

    private View rulesView;

    private View scanView;

    public GameFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvGameRules = Utils.findRequiredViewAsType(source, R.id.tv_game_rules, "field 'tvGameRules'", TextView.class);
        target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rlGameList = Utils.findRequiredViewAsType(source, R.id.rl_game_list, "field 'rlGameList'", SwipeMenuRecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        // The ll_rules and ll_scan rows are not stored on the fragment; they are looked up only to
        // receive clicks, and onClick tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_rules, "method 'onClick'");
        rulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_scan, "method 'onClick'");
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvGameRules = null;
        target.tvScan = null;
        target.toolbar = null;
        target.rlGameList = null;
        target.swipeLayout = null;

        // Listeners are removed before the references are dropped, so the rows stop calling into a
        // fragment whose views are now null.
        rulesView.setOnClickListener(null);
        rulesView = null;
        scanView.setOnClickListener(null);
        scanView = null;

        this.target = null;
    }
}
