package com.pellato.sbcn.mhtracker;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class GameApp extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Registers with the push service; LoginActivity needs the registration id to log in.
        JPushInterface.init(this);
    }

    /**
     * Null until onCreate has run; UserSession, ToastUtils and AppUtils.isDebug all read it, so
     * they must not run before the application is created.
     */
    public static Context getContext() {
        return context;
    }
}
