/*
 * Builds its view in code from one notification-settings row, looked up by the studentDcid in its
 * arguments: a line with the main address, then one check box per alert and a button, all inside a
 * scroll view. Each check box carries its index as a tag. onCheckedChanged maps that index to a
 * setter, writes the whole setting back through the content provider, and passes it to
 * EmailAlertsHelper.invokeNotificationSettingsIntent. With no row, only a not-available line shows
 * and no listener is ever set.
 */
package com.melvivik.galrator.android.emailalerts;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.api.NotificationSettingsContract;
import com.melvivik.galrator.android.data.mo.NotificationSettings;

/**
 * The e-mail alerts of the student of the arguments: what the guardian's alerts hold, each saved
 * at once and sent to the server, and the way to the additional addresses (EmailListActivity).
 */
public class EmailAlertsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Kept in the same order as the values array in onCreateView and the cases in
	 * onCheckedChanged. A check box's tag is its index in all three, so reordering one without the
	 * others binds a label to the wrong setting.
	 */
	private static final int[] LABELS = {R.string.email_alerts_grade_and_attendance_summary, R.string.email_alerts_detailed_assignments,
			R.string.email_alerts_detailed_attendance, R.string.email_alerts_school_announcements, R.string.email_alerts_balance_alerts};

	private NotificationSettings notificationSettings;
	private String authority;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Copies the arguments into contextBundle so that studentDcid below can be read from it.
		contextBundle.putAll(getArguments());
		authority = getString(R.string.galrator_authority);
		LinearLayout settingsView = new LinearLayout(getActivity());
		settingsView.setOrientation(LinearLayout.VERTICAL);

		Cursor cursor = getActivity().getContentResolver().query(NotificationSettingsContract.getTableUri(authority),
				EmailAlertsHelper.NOTIFICATION_SETTINGS_PROJECTION, EmailAlertsHelper.NOTIFICATION_SETTINGS_SELECTION,
				new String[] {String.valueOf(contextBundle.getLong("studentDcid"))}, null);
		String mainEmail = null;
		try {
			notificationSettings = EmailAlertsHelper.getNotificationSettingsFromCursor(cursor);
			if (notificationSettings != null) {
				// Reads mainEmail from whichever row the helper left the cursor on, and only after
				// a setting was found, since an empty cursor has no row to read.
				mainEmail = cursor.getString(cursor.getColumnIndexOrThrow("mainEmail"));
				notificationSettings.setMainEmail(mainEmail);
			}
		} finally {
			cursor.close();
		}

		TextView mainEmailView = new TextView(getActivity());
		mainEmailView.setText(notificationSettings == null ? getString(R.string.not_available) : mainEmail);
		settingsView.addView(mainEmailView);
		if (notificationSettings != null) {
			boolean[] values = {notificationSettings.isGradeAndAttSummary(), notificationSettings.isDetailedAssignments(),
					notificationSettings.isDetailedAttendance(), notificationSettings.isSchoolAnnouncements(),
					notificationSettings.isBalanceAlerts()};
			for (int i = 0; i < LABELS.length; i++) {
				CheckBox checkBox = new CheckBox(getActivity());
				checkBox.setText(LABELS[i]);
				checkBox.setTag(i);
				// The checked state is set before the listener is attached, so building the view
				// does not fire onCheckedChanged and send an update.
				checkBox.setChecked(values[i]);
				checkBox.setOnCheckedChangeListener(this);
				settingsView.addView(checkBox);
			}
			Button emailListButton = new Button(getActivity());
			emailListButton.setText(R.string.email_distribution_list_label);
			emailListButton.setOnClickListener(this);
			settingsView.addView(emailListButton);
		}
		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.addView(settingsView);
		return scrollView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(getString(R.string.email_alerts_title));
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		switch ((Integer) button.getTag()) {
			case 0: notificationSettings.setGradeAndAttSummary(checked); break;
			case 1: notificationSettings.setDetailedAssignments(checked); break;
			case 2: notificationSettings.setDetailedAttendance(checked); break;
			case 3: notificationSettings.setSchoolAnnouncements(checked); break;
			// Tag 4 (balance alerts), and any other index, lands here.
			default: notificationSettings.setBalanceAlerts(checked);
		}
		// The row is matched by guardianStudentId and updated with the whole setting, not just the
		// changed flag. The helper is then called, so each toggle makes one local write and one
		// send.
		getActivity().getContentResolver().update(NotificationSettingsContract.getTableUri(authority),
				EmailAlertsHelper.getNotificationSetingsContentToUpdate(notificationSettings), EmailAlertsHelper.ID_SELECTION,
				new String[] {String.valueOf(notificationSettings.getGuardianStudentId())});
		EmailAlertsHelper.invokeNotificationSettingsIntent(getActivity(), notificationSettings);
	}

	@Override
	public void onClick(View v) {
		Intent emailListIntent = new Intent(getActivity(), EmailListActivity.class);
		emailListIntent.putExtra("com.melvivik.galrator.android.intent.extra.NOTIFICATION_SETTING_ID",
				notificationSettings.getGuardianStudentId());
		startActivity(emailListIntent);
	}
}
