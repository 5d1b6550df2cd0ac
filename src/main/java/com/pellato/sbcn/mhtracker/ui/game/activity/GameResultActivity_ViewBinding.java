/*
 * Binds GameResultActivity's five annotated view fields to views found by id in a source view, and
 * clears them on unbind. Each binding serves one target and can be unbound once.
 */
package com.pellato.sbcn.mhtracker.ui.game.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellato.sbcn.mhtracker.R;

public class GameResultActivity_ViewBinding<T extends GameResultActivity> implements Unbinder {
    protected T target;

    public GameResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or its view is not the
        // expected class, so a layout that drops one of these views fails here at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
        target.tvRecordRanking = Utils.findRequiredViewAsType(source, R.id.tv_record_ranking, "field 'tvRecordRanking'", TextView.class);
        target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tvRecordTime = null;
        target.tvRecordRanking = null;
        target.tvRanking = null;
        target.ivCode = null;

        this.target = null;
    }
}
