/*
 * Shows the signed-in user's profile on this tab and sends taps to the message list, the records
 * list, or a logout flow. initData fills the text views from UserSession once the views are bound.
 * onClick dispatches by view id; the logout tap first shows a LogoutDialog whose confirm button
 * calls logout(). logout() sends the session token and user id through RetrofitClient and, when
 * the reply arrives, either returns to the login screen or shows the server's message. The no-user
 * path and each branch of the reply handler dismiss logoutDialog, so onClick must set it before
 * logout runs.
 */
package com.pellato.sbcn.mhtracker.ui.mine.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.dialog.ErrorDialog;
import com.pellato.sbcn.mhtracker.dialog.LogoutDialog;
import com.pellato.sbcn.mhtracker.base.BaseFragment;
import com.pellato.sbcn.mhtracker.net.ApiSubscriber;
import com.pellato.sbcn.mhtracker.net.ResultCallback;
import com.pellato.sbcn.mhtracker.util.ToastUtils;
import com.pellato.sbcn.mhtracker.util.UserSession;
import com.pellato.sbcn.mhtracker.model.api.RetrofitClient;
import com.pellato.sbcn.mhtracker.model.bean.KmResult;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;
import com.pellato.sbcn.mhtracker.ui.LoginActivity;
import com.pellato.sbcn.mhtracker.ui.mine.activity.MessageActivity;
import com.pellato.sbcn.mhtracker.ui.mine.activity.RecordsActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import rx.Subscriber;

@NBSInstrumented
public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_email_address)
    TextView tvEmailAddress;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.iv_records)
    ImageView ivRecords;
    @BindView(R.id.rl_records)
    RelativeLayout rlRecords;
    /**
     * Built anew on each logout tap and dismissed by logout(); stays null until the first tap.
     */
    private LogoutDialog logoutDialog;
    /**
     * Read once in initData, so logout() uses the session user as it was when the views were
     * filled, not a fresh lookup.
     */
    private UserInfo currentUser;
    /**
     * Holds the subscriber of the latest logout request; each call to logout() replaces it.
     */
    private Subscriber<KmResult> logoutSubscription;

    @Override
    public int getLayoutId() {
        // Layout that holds the ids the @BindView fields and the binding class look up.
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        // The session user may be null, in which case the text views keep their layout defaults
        // and logout() only opens the login screen.
        currentUser = UserSession.getUserInfo();
        if (currentUser != null) {
            tvUserName.setText(currentUser.getName());
            tvName.setText(currentUser.getName());
            tvEmailAddress.setText(currentUser.getEmail());
            tvPhoneNumber.setText(currentUser.getPhone());
        }
    }


    /**
     * logout系统
     */
    private void logout() {
        // Without a session user there is no id to send, so only the local part of logout runs.
        if (currentUser == null) {
            // Finishing the host activity after opening login means Back does not return to this
            // screen.
            openActivity(LoginActivity.class);
            getActivity().finish();
            logoutDialog.dismiss();
            return;
        }
        logoutSubscription = new ApiSubscriber<>(new ResultCallback<KmResult>() {
            @Override
            public void onResult(KmResult result) {
                // Code 0 takes the success path: it opens the login screen and finishes the
                // current activity, the same local steps as the no-user path.
                if (result.getErrorCode() == 0) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    logoutDialog.dismiss();
                } else if (result.getErrorCode() == 9) {
                    // Code 9 shows the message in an ErrorDialog, while any other code only shows
                    // a toast; in both cases the user stays on this screen.
                    new ErrorDialog(getActivity()).show(getActivity(), result.getMsg());
                    logoutDialog.dismiss();
                } else {
                    ToastUtils.show(result.getMsg());
                    logoutDialog.dismiss();
                }
            }

        }, getActivity());
        // The callback above runs with the reply to this request; the token comes from UserSession
        // and the id from the snapshot taken in initData.
        RetrofitClient.getInstance().changeTokenStatus(logoutSubscription, UserSession.getToken(), currentUser.getId());
    }

    @OnClick({R.id.rl_message, R.id.rl_records, R.id.iv_log_out})
    public void onClick(View view) {
        // The enter and exit calls bracket the whole handler, including the dialog branch.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only the three ids listed in @OnClick are wired to this method; the default case ignores
        // any other id.
        switch (view.getId()) {
            case R.id.rl_message://消息
                openActivity(MessageActivity.class);
                break;
            case R.id.rl_records://个人记录
                openActivity(RecordsActivity.class);
                break;
            case R.id.iv_log_out://退出登录
                // A new dialog per tap replaces the field that logout() later dismisses.
                logoutDialog = new LogoutDialog(getActivity());
                logoutDialog.show(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        logout();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
