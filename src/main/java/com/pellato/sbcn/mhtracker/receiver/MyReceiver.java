/*
 * Handles JPush broadcasts. For each broadcast it parses the JSON extra and logs the gameId from
 * its content object when one is present. A received notification posts a MessageEvent with the
 * raw extra if the map activity is on top, or a GameListRefreshEvent if the main activity is on
 * top; otherwise it posts nothing. A registration broadcast only logs the registration id.
 */
package com.pellato.sbcn.mhtracker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pellato.sbcn.mhtracker.event.GameListRefreshEvent;
import com.pellato.sbcn.mhtracker.event.MessageEvent;
import com.pellato.sbcn.mhtracker.util.AppUtils;
import com.pellato.sbcn.mhtracker.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String extra = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);

        // Broadcasts such as the registration one carry no extra payload
        JSONObject objJson = JSON.parseObject(extra);
        // The null checks let a broadcast without a content object skip the gameId log.
        JSONObject contentJson = objJson == null ? null : objJson.getJSONObject("content");

        if (contentJson != null) {
            Integer gameId = contentJson.getInteger("gameId");
            LogUtils.log("JPush", gameId);
        }

        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

            // The class names must match the activities' fully qualified names. The map screen is
            // checked first, so it takes precedence.
            if (AppUtils.isTopActivity(context, "com.pellato.sbcn.mhtracker.ui.game.activity.GoogleMapActivity")) {
                LogUtils.log("JPush", "GoogleMapActivity");
                // The unparsed extra string is passed on, and its subscriber parses it.
                EventBus.getDefault().post(new MessageEvent(extra));
            } else if (AppUtils.isTopActivity(context, "com.pellato.sbcn.mhtracker.ui.main.activity.MainActivity")) {
                LogUtils.log("JPush", "MainActivity");
                EventBus.getDefault().post(new GameListRefreshEvent());
            }
        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogUtils.log("JPush", "" + JPushInterface.getRegistrationID(context));
        }
    }

}
