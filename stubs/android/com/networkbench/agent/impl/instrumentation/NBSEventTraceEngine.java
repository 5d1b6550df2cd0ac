/*
 * Stand-in for the monitoring agent's event hooks. The agent is never started, so they record
 * nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTraceEngine {

    public static void onClickEventEnter(View view, Object source) {
    }

    public static void onClickEventExit() {
    }

    public static void onPostCreateEvent(String name) {
    }

    public static void onPostResumeEvent(String name) {
    }
}
