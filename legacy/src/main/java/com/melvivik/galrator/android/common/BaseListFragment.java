package com.melvivik.galrator.android.common;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.utilities.StudentUtils;

/**
 * A portal list screen. contextBundle holds the student the list shows (studentDcid, studentId,
 * schoolId ...), seeded from the arguments through updateStudentContext and kept across
 * recreation.
 */
public abstract class BaseListFragment extends ListFragment implements View.OnClickListener {

	/**
	 * The request code under which the filter result comes back to onActivityResult.
	 */
	private static final int REQUEST_CODE_FILTER = 1;

	private static final String STATE_CONTEXT_BUNDLE = "contextBundle";

	protected Bundle contextBundle = new Bundle();
	protected PreferenceManager preferenceManager;
	private boolean featureDisabled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getBundle(STATE_CONTEXT_BUNDLE) != null) {
			// Restored only when the saved state holds a bundle; otherwise the fresh empty one
			// stays.
			contextBundle = savedInstanceState.getBundle(STATE_CONTEXT_BUNDLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built only once the activity exists, so preferenceManager is null before
		// onActivityCreated.
		preferenceManager = new PreferenceManager(getActivity().getSharedPreferences("com.melvivik.galrator.android",
				android.content.Context.MODE_PRIVATE));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle(STATE_CONTEXT_BUNDLE, contextBundle);
	}

	public boolean isStudentDataDisabled() {
		// A missing flag means access is allowed.
		return contextBundle.getBoolean("com.melvivik.galrator.android.intent.extra.GUARDIAN_ACCESS_DISABLED", false);
	}

	public boolean isFeatureDisabled() {
		return featureDisabled;
	}

	public void setFeatureDisabled(boolean featureDisabled) {
		this.featureDisabled = featureDisabled;
	}

	/**
	 * Shows the message and picture in the list's empty view (android:id/empty under the root).
	 */
	public void setEmptyListView(View root, int drawableId, String message) {
		// A null root, or one without an android:id/empty TextView, leaves the screen unchanged.
		if (root == null) {
			return;
		}
		TextView emptyView = (TextView) root.findViewById(android.R.id.empty);
		if (emptyView != null) {
			emptyView.setText(message);
			// The picture goes above the text; 0 on the other sides means none there.
			emptyView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
		}
	}

	/**
	 * Shows the school's own message (or the default one) when the school is disabled.
	 */
	public void setDisabledSchoolView(View root, int drawableId, Cursor schoolCursor) {
		setEmptyListView(root, drawableId, StudentUtils.getSchoolDisabledMessage(getActivity(), schoolCursor));
	}

	/**
	 * The list shows its own title unless it is a part (a tab) of another screen.
	 */
	public boolean showTitle() {
		// A nested list, such as the meal tab of BalanceTransactionTabsFragment, has a parent and
		// leaves the title to it.
		return getParentFragment() == null;
	}

	public void setTitle(String title) {
		if (getActivity() != null) {
			getActivity().setTitle(title);
		}
	}

	public boolean isPullToRefreshAvailable() {
		return true;
	}

	public boolean isStudentContextSensitive() {
		return false;
	}

	public void updateStudentContext(Bundle newContext) {
		// putAll overwrites matching keys and keeps the rest, so a key absent from newContext
		// keeps the old student's value.
		contextBundle.putAll(newContext);
	}

	public Intent getFilterIntent() {
		return null;
	}

	/**
	 * A click on the list's filter header opens the screen's filter; its result comes back to
	 * onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		// Screens without a filter return null, and then the click does nothing.
		Intent filterIntent = getFilterIntent();
		if (filterIntent != null) {
			startActivityForResult(filterIntent, REQUEST_CODE_FILTER);
		}
	}
}
