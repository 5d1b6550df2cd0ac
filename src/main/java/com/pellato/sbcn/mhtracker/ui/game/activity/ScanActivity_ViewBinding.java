/*
 * Binds the ScanActivity toolbar from the source view in the constructor and nulls it in unbind.
 * Because unbind also clears the target, a second call throws IllegalStateException.
 */
package com.pellato.sbcn.mhtracker.ui.game.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellato.sbcn.mhtracker.R;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
    protected T target;

    public ScanActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;

        this.target = null;
    }
}
