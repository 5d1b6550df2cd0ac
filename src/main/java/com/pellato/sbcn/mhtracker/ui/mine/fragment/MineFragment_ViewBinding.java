/*
 * Connects MineFragment to its inflated layout. The constructor looks up each bound view by id,
 * casts it to the field's type and stores it on the target. It also attaches click listeners to
 * the message row, the records row and the logout icon, and all three forward to target.onClick.
 * unbind reverses this by nulling the fields and removing the listeners. It may run only once; a
 * second call throws IllegalStateException.
 */
package com.pellato.sbcn.mhtracker.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellato.sbcn.mhtracker.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listeners from these exact views.
   */
  private View messageView;
  private View recordsView;
  private View logOutView;

  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEmailAddress = Utils.findRequiredViewAsType(source, R.id.tv_email_address, "field 'tvEmailAddress'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    // Looked up once as a plain View, so the same instance gets both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onClick'");
    target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    messageView = view;
    // The debouncing listener drops a click that comes right after another, so a fast double tap
    // does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivRecords = Utils.findRequiredViewAsType(source, R.id.iv_records, "field 'ivRecords'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_records, "field 'rlRecords' and method 'onClick'");
    target.rlRecords = Utils.castView(view, R.id.rl_records, "field 'rlRecords'", RelativeLayout.class);
    recordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The logout icon has only a listener and no field, so it needs no cast.
    view = Utils.findRequiredView(source, R.id.iv_log_out, "method 'onClick'");
    logOutView = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvUserName = null;
    target.tvName = null;
    target.tvEmailAddress = null;
    target.tvPhoneNumber = null;
    target.ivMessage = null;
    target.rlMessage = null;
    target.ivRecords = null;
    target.rlRecords = null;

    messageView.setOnClickListener(null);
    messageView = null;
    recordsView.setOnClickListener(null);
    recordsView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;

    // Clearing target here is what makes a second unbind call throw.
    this.target = null;
  }
}
