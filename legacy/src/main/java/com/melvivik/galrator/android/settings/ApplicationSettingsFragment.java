/*
 * Builds a scroll view of buttons in code, one per entry of LABELS, and tags each button with its
 * label resource id. onClick dispatches on that tag to start the matching settings activity. When
 * the arguments carry studentDcid, onCreateView first looks up that student's school id. The id
 * decides whether the disabled-features button appears, and it is passed on to that screen.
 */
package com.melvivik.galrator.android.settings;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melvivik.galrator.android.about.AboutActivity;
import com.melvivik.galrator.android.common.BaseFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.api.StudentContract;

/**
 * The settings: sync, notifications, student photos and preferred names, the features the
 * school has turned off (for the one student, when there is one: studentDcid of the arguments),
 * about and acknowledgements.
 */
public class ApplicationSettingsFragment extends BaseFragment {

	/**
	 * The array order is the button order. A label's id is also the button's identity in onClick,
	 * so a new label needs its own branch there, or it opens the acknowledgements screen.
	 */
	private static final int[] LABELS = {R.string.settings_sync_button, R.string.notifications, R.string.settings_student_photos_button,
			R.string.settings_preferred_names_button, R.string.disabled_features, R.string.application_settings_about_button,
			R.string.application_settings_acknowledgements_button};

	/**
	 * -1 means no school is known, either because there is no studentDcid argument or because no
	 * student row matched. The disabled-features button is hidden in that case.
	 */
	private long schoolId = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null && getArguments().containsKey("studentDcid")) {
			// Reads SCHOOL_ID from the student row whose _ID equals the studentDcid argument.
			Cursor cursor = getActivity().getContentResolver().query(StudentContract.getTableUri(getString(R.string.galrator_authority)),
					new String[] {StudentContract.SCHOOL_ID}, StudentContract._ID + "=?",
					new String[] {String.valueOf(getArguments().getLong("studentDcid"))}, null);
			try {
				// With no matching row, schoolId keeps -1.
				if (cursor.moveToFirst()) {
					schoolId = cursor.getLong(0);
				}
			} finally {
				cursor.close();
			}
		}
		LinearLayout buttons = new LinearLayout(getActivity());
		buttons.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < LABELS.length; i++) {
			// The disabled-features button needs a school id to pass along, so it is left out
			// while schoolId is negative.
			if (LABELS[i] == R.string.disabled_features && schoolId < 0) {
				continue;
			}
			Button button = new Button(getActivity());
			button.setText(LABELS[i]);
			button.setTag(LABELS[i]);
			button.setOnClickListener(this);
			buttons.addView(button);
		}
		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.addView(buttons);
		return scrollView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(getString(R.string.settings_title));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The tag was set from an int label in onCreateView, so it unboxes back to that resource
		// id.
		int label = (Integer) v.getTag();
		if (label == R.string.settings_sync_button) {
			intent = new Intent(getActivity(), SyncSettingsActivity.class);
		} else if (label == R.string.notifications) {
			intent = new Intent(getActivity(), NotificationsActivity.class);
		} else if (label == R.string.settings_student_photos_button || label == R.string.settings_preferred_names_button) {
			intent = new Intent(getActivity(), StudentListActivity.class);
			// The photos and preferred-names buttons both open the same list activity; this extra
			// picks its mode from the label that was clicked.
			intent.putExtra(StudentListActivity.INTENT_EXTRA_ACTION_MODE, label == R.string.settings_student_photos_button
					? StudentListActivity.ACTION_MODE_STUDENT_PHOTOS : StudentListActivity.ACTION_MODE_STUDENT_PREFERRED_NAME);
		} else if (label == R.string.disabled_features) {
			intent = new Intent(getActivity(), DisabledFeaturesActivity.class);
			intent.putExtra("schoolId", schoolId);
		} else if (label == R.string.application_settings_about_button) {
			intent = new Intent(getActivity(), AboutActivity.class);
		} else {
			// Any tag not matched above lands here, which among the shown labels is only the
			// acknowledgements one.
			intent = new Intent(getActivity(), AcknowledgementsActivity.class);
		}
		startActivity(intent);
	}
}
