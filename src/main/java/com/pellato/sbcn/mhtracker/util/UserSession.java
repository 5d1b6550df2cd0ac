/*
 * Static access to the private user_session preferences: the user is stored as JSON through
 * RetrofitClient's Gson, and the token and game id as plain values. Saves use apply, so the write
 * to disk finishes in the background.
 */
package com.pellato.sbcn.mhtracker.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.sbcn.mhtracker.GameApp;
import com.pellato.sbcn.mhtracker.model.api.RetrofitClient;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;

/**
 * The logged-in user, the login token and the last game whose record was saved.
 */
public class UserSession {

    private static SharedPreferences prefs() {
        return GameApp.getContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        prefs().edit().putString("user", RetrofitClient.getGson().toJson(userInfo)).apply();
    }

    public static UserInfo getUserInfo() {
        // With nothing saved, Gson is given null and returns null.
        return RetrofitClient.getGson().fromJson(prefs().getString("user", null), UserInfo.class);
    }

    public static void saveToken(String token) {
        prefs().edit().putString("token", token).apply();
    }

    public static String getToken() {
        return prefs().getString("token", null);
    }

    public static void setGameId(Integer gameId) {
        // gameId is unboxed, so it must not be null.
        prefs().edit().putInt("game_id", gameId).apply();
    }

    public static int getGameId() {
        // -1 means no game has been saved yet.
        return prefs().getInt("game_id", -1);
    }
}
