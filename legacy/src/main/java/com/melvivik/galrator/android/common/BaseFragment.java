package com.melvivik.galrator.android.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A portal content screen that is not a list. contextBundle holds the student the screen shows
 * (studentDcid, studentId, schoolId ...), seeded from the arguments and kept across recreation.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * An instance field, so it names the concrete subclass in logs.
	 */
	protected String TAG = getClass().getSimpleName();

	private static final String STATE_CONTEXT_BUNDLE = "contextBundle";

	protected Bundle contextBundle = new Bundle();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored only when the saved state holds a bundle; otherwise the fresh empty one stays.
		if (savedInstanceState != null && savedInstanceState.getBundle(STATE_CONTEXT_BUNDLE) != null) {
			contextBundle = savedInstanceState.getBundle(STATE_CONTEXT_BUNDLE);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved whole, so values merged by updateStudentContext survive recreation.
		outState.putBundle(STATE_CONTEXT_BUNDLE, contextBundle);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * The school does not let this user see the student's data.
	 */
	public boolean isStudentDataDisabled() {
		// A missing flag means access is allowed.
		return contextBundle.getBoolean("com.melvivik.galrator.android.intent.extra.GUARDIAN_ACCESS_DISABLED", false);
	}

	/**
	 * The intent of the screen's filter button, or null when it has none.
	 */
	public Intent getFilterIntent() {
		return null;
	}

	public void showMenu(boolean show) {
		setHasOptionsMenu(show);
	}

	/**
	 * Shows another student: the screen merges the new values and reloads.
	 */
	public void updateStudentContext(Bundle newContext) {
		// putAll overwrites matching keys and keeps the rest, so a key absent from newContext
		// keeps the old student's value.
		contextBundle.putAll(newContext);
	}

	public boolean isStudentContextSensitive() {
		return false;
	}

	protected void setTitle(String title) {
		if (getActivity() != null) {
			getActivity().setTitle(title);
		}
	}
}
