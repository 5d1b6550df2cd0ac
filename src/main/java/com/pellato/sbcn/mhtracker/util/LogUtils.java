/*
 * Debug-level log of any object; String.valueOf prints null as null.
 */
package com.pellato.sbcn.mhtracker.util;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }
}
