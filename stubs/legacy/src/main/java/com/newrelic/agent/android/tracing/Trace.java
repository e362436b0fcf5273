// Stand-in for the New Relic agent's trace record, which the agent hands to instrumented classes.
package com.newrelic.agent.android.tracing;

public class Trace {
}
