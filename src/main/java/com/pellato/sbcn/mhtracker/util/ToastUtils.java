package com.pellato.sbcn.mhtracker.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pellato.sbcn.mhtracker.GameApp;

public class ToastUtils {

    /**
     * Shows a short toast on the main thread, so any thread may call it.
     */
    public static void show(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so the toast does not hold on to any activity.
                Toast.makeText(GameApp.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
