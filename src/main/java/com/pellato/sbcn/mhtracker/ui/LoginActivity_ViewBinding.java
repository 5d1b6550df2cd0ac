package com.pellato.sbcn.mhtracker.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellato.sbcn.mhtracker.R;

/**
 * Connects LoginActivity's fields to the views of its inflated layout. The constructor looks up
 * each required view by id, stores it in the activity, and routes clicks on the login button and
 * the register link to the activity's onClick. unbind reverses this by nulling the fields and
 * detaching the listeners. A second unbind throws IllegalStateException because target is already
 * null.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View viewBtnLogin;

  private View viewTvRegister;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etMailAddress = Utils.findRequiredViewAsType(source, R.id.et_mail_address, "field 'etMailAddress'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    // Fails with the quoted description if the id is absent from the layout. The raw View is kept
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // The debouncing listener drops repeated clicks in quick succession, so a double tap does not
    // start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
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

    target.etMailAddress = null;
    target.etPhoneNumber = null;
    target.btnLogin = null;
    target.tvRegister = null;

    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;

    this.target = null;
  }
}
