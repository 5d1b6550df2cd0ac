/*
 * Checks whether the build is debuggable and which activity heads the current task.
 */
package com.pellato.sbcn.mhtracker.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.pellato.sbcn.mhtracker.GameApp;

import java.util.List;

public class AppUtils {

    public static boolean isDebug() {
        // Uses the context GameApp stores in onCreate, so the application must be created first.
        return (GameApp.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Whether the named activity is on top of the app's running task.
     */
    public static boolean isTopActivity(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        // Compares the fully qualified class name; a null or empty task list gives false.
        return tasks != null && !tasks.isEmpty() && className.equals(tasks.get(0).topActivity.getClassName());
    }
}
