/*
 * Binds GameRulesActivity's toolbar field to the R.id.toolbar view in a source view and clears it
 * on unbind.
 */
package com.pellato.sbcn.mhtracker.ui.game.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellato.sbcn.mhtracker.R;

public class GameRulesActivity_ViewBinding<T extends GameRulesActivity> implements Unbinder {
    protected T target;

    public GameRulesActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws at bind time if the layout has no view with this id of type Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After the field and target are nulled, a second unbind throws.
        target.toolbar = null;

        this.target = null;
    }
}
