/*
 * Untitled dialog on the message layout: show fills in the message and the OK action, displays the
 * dialog and returns it.
 */
package com.pellato.sbcn.mhtracker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pellato.sbcn.mhtracker.R;

/**
 * A message with one button, which dismisses the dialog unless another action is given.
 */
public class ErrorDialog extends Dialog {

    public ErrorDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
    }

    public ErrorDialog show(Context context, String message) {
        return show(context, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A given onOk replaces the dismissing default, so it must close the dialog itself if the
     * dialog should close.
     */
    public ErrorDialog show(Context context, String message, View.OnClickListener onOk) {
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        findViewById(R.id.btn_ok).setOnClickListener(onOk);
        show();
        return this;
    }
}
