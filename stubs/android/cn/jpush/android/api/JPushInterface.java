/*
 * Stand-in for the push service's client SDK, which needs the push provider's servers to hand out a
 * registration id. Registering here makes the id on this device; a push reaches the app as the
 * ACTION_NOTIFICATION_RECEIVED broadcast with its JSON under EXTRA_EXTRA, which the push server
 * (or a test playing its part) sends.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class JPushInterface {

    public static final String EXTRA_EXTRA = "cn.jpush.android.api.EXTRA_EXTRA";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.api.NOTIFICATION_RECEIVED";
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.api.REGISTRATION_ID";
    private static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.api.EXTRA_REGISTRATION_ID";

    /**
     * Registers this device; like the real service, the id arrives later, on the main thread.
     */
    public static void init(Context context) {
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = getRegistrationID(app);
                if (id.isEmpty()) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    prefs(app).edit().putString("registration_id", id).apply();
                }
                app.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).setPackage(app.getPackageName())
                        .putExtra(EXTRA_REGISTRATION_ID, id));
            }
        });
    }

    /**
     * "" until the device has registered.
     */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push_registration", Context.MODE_PRIVATE);
    }
}
