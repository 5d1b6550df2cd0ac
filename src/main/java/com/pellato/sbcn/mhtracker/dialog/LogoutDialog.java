/*
 * Untitled confirmation on the same message layout: show sets the logout text, puts the given
 * action on OK and reveals a cancel button that dismisses.
 */
package com.pellato.sbcn.mhtracker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pellato.sbcn.mhtracker.R;

/**
 * Asks to confirm logging out; cancel only closes the dialog.
 */
public class LogoutDialog extends Dialog {

    public LogoutDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
    }

    public LogoutDialog show(Context context, View.OnClickListener onConfirm) {
        ((TextView) findViewById(R.id.tv_message)).setText(R.string.logout_confirm);
        // The confirm action does not dismiss the dialog; the caller's listener decides what
        // happens to it.
        findViewById(R.id.btn_ok).setOnClickListener(onConfirm);
        View cancel = findViewById(R.id.btn_cancel);
        // Set visible on each show, whatever the layout's default is.
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        show();
        return this;
    }
}
