/*
 * Progress dialog whose static show sets the message, cancelability and cancel listener, displays
 * the dialog and returns it for the caller to dismiss.
 */
package com.pellato.sbcn.mhtracker.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog show(Context context, String message, boolean cancelable,
                                     DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Runs when the dialog is cancelled, for example by back when it is cancelable.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
