/*
 * Stand-in for the monitoring agent's marker interface. The app never starts the agent.
 */
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
