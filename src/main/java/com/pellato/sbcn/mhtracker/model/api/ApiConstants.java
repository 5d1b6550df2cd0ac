package com.pellato.sbcn.mhtracker.model.api;

import com.pellato.sbcn.mhtracker.util.AppUtils;

public interface ApiConstants {

    String BASE_URL = AppUtils.isDebug() ? "http://203.0.113.10:8080/MHLGAME/" : "http://api.tracker.example:8080/MHLGAME/";
}
