/*
 * Stand-in for the monitoring agent's tracing. The agent is never started, so it records nothing.
 */
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracing(String name) {
    }
}
