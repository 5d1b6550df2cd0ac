package com.pellato.sbcn.mhtracker.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellato.sbcn.mhtracker.R;

/**
 * Connects RegisterSuccessActivity's fields to its layout. The constructor looks up four text
 * views and the go-to-login button by id, failing with the quoted description if any id is
 * missing. It then forwards debounced button clicks to the activity's onClick. unbind nulls each
 * field, removes the button's listener and clears target, so calling it a second time throws
 * IllegalStateException.
 */
public class RegisterSuccessActivity_ViewBinding<T extends RegisterSuccessActivity> implements Unbinder {
  protected T target;

  private View viewBtnGoToLogin;

  public RegisterSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvRegisterName = Utils.findRequiredViewAsType(source, R.id.tv_register_name, "field 'tvRegisterName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEmailAddress = Utils.findRequiredViewAsType(source, R.id.tv_email_address, "field 'tvEmailAddress'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_to_login, "field 'btnGoToLogin' and method 'onClick'");
    target.btnGoToLogin = Utils.castView(view, R.id.btn_go_to_login, "field 'btnGoToLogin'", Button.class);
    // Kept so unbind can detach the click listener from this exact view.
    viewBtnGoToLogin = view;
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

    target.tvRegisterName = null;
    target.tvName = null;
    target.tvEmailAddress = null;
    target.tvPhoneNumber = null;
    target.btnGoToLogin = null;

    viewBtnGoToLogin.setOnClickListener(null);
    viewBtnGoToLogin = null;

    this.target = null;
  }
}
