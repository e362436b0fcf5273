/*
 * Base class for onboarding fragments that implements New Relic's TraceFieldInterface, keeping the
 * trace handed to _nr_setTrace, and reports each start and stop to the New Relic GestureObserver
 * after the superclass callback runs. onResume only delegates to the superclass.
 */
package com.melvivik.galrator.android.onboarding;

import android.support.v4.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.gestures.GestureObserver;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public class OnBoardingBaseFragment extends Fragment implements TraceFieldInterface {
	public Trace _nr_trace;

	@Override
	public void _nr_setTrace(Trace trace) {
		this._nr_trace = trace;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		GestureObserver.getInstance().onActivityOrFragmentStarted(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GestureObserver.getInstance().onActivityOrFragmentStopped(this);
	}
}
