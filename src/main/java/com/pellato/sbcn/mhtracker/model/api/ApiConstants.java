package com.pellato.sbcn.mhtracker.model.api;

import com.pellato.sbcn.mhtracker.util.AppUtils;

/**
 * Interface constants are fixed at class load, so set the property before first use.
 */
public interface ApiConstants {

    // The system property mhtracker.baseUrl, when given, points the app at another game server.
    String BASE_URL = System.getProperty("mhtracker.baseUrl", AppUtils.isDebug() ? "http://203.0.113.10:8080/MHLGAME/" : "http://api.tracker.example:8080/MHLGAME/");
}
