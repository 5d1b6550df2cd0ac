/*
 * Butter Knife binder for MainActivity: the constructor finds the pager and the tab bar in the
 * source view by id and stores them in the activity's fields, throwing if either is absent or has
 * another type. unbind nulls both fields and the target, so a second call throws.
 */
package com.pellato.sbcn.mhtracker.ui.main.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.weight.NoScrollViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.tablayout = null;

    this.target = null;
  }
}
