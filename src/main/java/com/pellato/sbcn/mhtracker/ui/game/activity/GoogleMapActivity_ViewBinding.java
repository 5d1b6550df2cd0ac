/*
 * Wires a GoogleMapActivity to its views. The constructor looks up the toolbar, the scan view and
 * the lights view in the source view, and sends clicks on both views to the activity's onClick
 * through debouncing listeners. The two clickable views are kept so unbind can detach their
 * listeners. Unbind clears every reference, so a second call throws.
 */
package com.pellato.sbcn.mhtracker.ui.game.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellato.sbcn.mhtracker.R;

public class GoogleMapActivity_ViewBinding<T extends GoogleMapActivity> implements Unbinder {
    protected T target;

    private View scanView;

    private View lightsView;

    public GoogleMapActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
        // Kept only so unbind can remove this listener; the toolbar needs no such field because it
        // has no listener.
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lights, "method 'onClick'");
        lightsView = view;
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

        target.toolbar = null;

        scanView.setOnClickListener(null);
        scanView = null;
        lightsView.setOnClickListener(null);
        lightsView = null;

        this.target = null;
    }
}
