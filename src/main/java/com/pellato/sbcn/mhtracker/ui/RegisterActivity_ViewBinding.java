package com.pellato.sbcn.mhtracker.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellato.sbcn.mhtracker.R;

/**
 * Connects RegisterActivity's fields to the views of its inflated layout, including the toolbar
 * that initData later configures. The constructor finds each required view by id and forwards
 * clicks on the register button to the activity's onClick. unbind nulls every field and the
 * button's listener, then clears target. Because target is then null, a second call throws
 * IllegalStateException.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View viewBtnRegister;

  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMailAddress = Utils.findRequiredViewAsType(source, R.id.et_mail_address, "field 'etMailAddress'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    // Kept as a plain View so unbind can remove its listener. The debouncing listener drops
    // repeated taps in quick succession, so one burst of taps sends one registration.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRegister = null;
    target.etName = null;
    target.etMailAddress = null;
    target.etPhoneNumber = null;
    target.btnRegister = null;
    target.toolbar = null;

    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;

    this.target = null;
  }
}
