// Stand-in for the New Relic agent's interface of classes that carry a trace field, which the
// agent sets; a class that keeps no trace needs no method of its own.
package com.newrelic.agent.android.api.v2;

import com.newrelic.agent.android.tracing.Trace;

public interface TraceFieldInterface {
    default void _nr_setTrace(Trace trace) {
    }
}
