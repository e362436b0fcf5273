/*
 * Shows and saves the push notification settings: a global push switch shown only to non-US
 * customers, plus separate final-grade and attendance switches. Choices are stored through
 * preferenceManager and applied by subscribing to or leaving exclusion channels through
 * NotificationUtils. A loader reads each school's push-disabled flags into two PushNotification
 * tallies. buildDisabledMessageAndSetToggles then uses those tallies to override the switches and
 * to show which schools block which alerts. determineNotificationSettings sets the switches from
 * stored preferences first, and every save ends by reapplying the school overrides.
 */
package com.melvivik.galrator.android.settings;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.util.VersionUtil;
import com.melvivik.galrator.android.data.api.SchoolContract;
import com.melvivik.galrator.android.uifeedback.AlertDialogFragment;
import com.melvivik.galrator.android.uifeedback.DialogFragmentListener;
import com.melvivik.galrator.android.utilities.NotificationUtils;
import com.melvivik.galrator.android.webserviceclient.service.network.NetworkUtils;
import com.melvivik.galrator.android.webserviceclient.utils.AnalyticsUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationsActivity extends BaseActivity implements View.OnClickListener, DialogFragmentListener,
		LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Tally of schools that have turned off one kind of push alert. One instance is kept for
	 * attendance and one for grades, and both are rebuilt on each load.
	 */
	private class PushNotification {

		/**
		 * Counts only names accepted by addSchool, so it always equals the size of
		 * disabledSchools.
		 */
		private int disabledCount = 0;
		private List<String> disabledSchools = new ArrayList<String>();

		/**
		 * Sorts the stored list in place and returns that same list, so callers that change the
		 * result must copy it first.
		 */
		public List<String> getDisabledSchools() {
			Collections.sort(disabledSchools);
			return disabledSchools;
		}

		public void addSchool(String disabledSchool) {
			// A null or empty name is dropped without being counted, so such a school never adds
			// toward an all-disabled result.
			if (disabledSchool == null || disabledSchool.isEmpty()) {
				return;
			}
			disabledSchools.add(disabledSchool);
			disabledCount++;
		}

		/**
		 * Compared against the number of distinct schools from the last query. With zero schools
		 * and none disabled, 0 == 0 makes this true.
		 */
		public boolean areAllSchoolsDisabled(int allSchoolsCount) {
			return (disabledCount == allSchoolsCount);
		}

		public boolean areAnySchoolsDisabled() {
			return (disabledCount > 0);
		}

	}

	private static final String TAG = "NotificationsActivity";

	private static final int DIALOG_ID_NON_US_CUSTOMER = 1;
	private static final int SCHOOL_FEATURES_LOADER = 0;

	private TextView disabledBySchoolMessage;
	private TextView disabledPushNotificationsMessage;
	private ToggleButton finalGradesNotifictionToggle;
	private ToggleButton attendanceNotifictionToggle;
	private ToggleButton enablePushNotificationsToggle;
	private View enablePushNotificationsContainer;

	/**
	 * Number of distinct _id values seen in the last load; it is the total used by every
	 * all-disabled test.
	 */
	private int uniqueSchoolCount = 0;
	private PushNotification pushAttendance;
	private PushNotification pushGrades;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ServiceCallAnalyticsUtil.setInteractionName("PushNotifications");

		setContentView(R.layout.act_notification_settings);
		getSupportActionBar().setTitle(getString(R.string.notifications));

		finalGradesNotifictionToggle = (ToggleButton) findViewById(R.id.finalGradesNotificationToggle);
		attendanceNotifictionToggle = (ToggleButton) findViewById(R.id.attendanceNotificationToggle);
		enablePushNotificationsToggle = (ToggleButton) findViewById(R.id.enablePushNotificationsToggle);
		enablePushNotificationsContainer = findViewById(R.id.enablePushNotificationsContainer);

		disabledPushNotificationsMessage = (TextView) findViewById(R.id.disabledPushNotificationsMessage);
		disabledBySchoolMessage = (TextView) findViewById(R.id.disabledBySchoolMessage);

		finalGradesNotifictionToggle.setOnClickListener(this);
		attendanceNotifictionToggle.setOnClickListener(this);
		enablePushNotificationsToggle.setOnClickListener(this);

		// Query the database
		initOrRestartLoader(SCHOOL_FEATURES_LOADER);

		// Sets the switches from stored preferences right away. The loader runs asynchronously,
		// and its result later adjusts them per school.
		determineNotificationSettings();

	}

	@Override
	public void onClick(View v) {
		if (R.id.attendanceNotificationToggle == v.getId() || R.id.finalGradesNotificationToggle == v.getId()
				|| R.id.enablePushNotificationsToggle == v.getId()) {
			// A ToggleButton has already flipped its checked state when this runs. Without a
			// connection, the stored preferences are reloaded after the alert to undo the flip.
			if (!NetworkUtils.isNetworkConnectivityAvailable(this)) {
				showDialogFragment(AlertDialogFragment.getInstance(-1, 0, R.string.no_internet,
						R.string.no_internet_connection_msg, R.string.ok, 0, 0, null));

				determineNotificationSettings();
			} else {
				checkCustomerTypeAndSaveNotificationSettings();
			}
		}
	}

	private void determineNotificationSettings() {
		// Only non-US customers get the global switch. For US customers the two topic switches are
		// enabled here regardless.
		if (!preferenceManager.isUsCustomer()) {
			enablePushNotificationsToggle.setChecked(preferenceManager.isEnablePushNotificationsEnabled());
			enablePushNotificationsContainer.setVisibility(View.VISIBLE);
		} else {
			enablePushNotificationsContainer.setVisibility(View.GONE);
		}

		if (preferenceManager.isUsCustomer() || enablePushNotificationsToggle.isChecked()) {
			toggleNotificationControls(true);
		} else {
			toggleNotificationControls(false);
		}

		finalGradesNotifictionToggle.setChecked(preferenceManager.isFinalGradeNotificationsEnabled());
		attendanceNotifictionToggle.setChecked(preferenceManager.isAttendanceNotificationsEnabled());

		// When the stored API version fails hasPushNotificationDcidFix, every switch is locked and
		// the message is shown. buildDisabledMessageAndSetToggles returns early in the same case,
		// so nothing re-enables them.
		if (!VersionUtil.hasPushNotificationDcidFix(preferenceManager.getApiVersion())) {
			disabledPushNotificationsMessage.setVisibility(View.VISIBLE);
			disableAllToggleControls();
		}
	}

	private void saveNotificationSettings() {

		// All three switch states are stored before any channel work, so later reads of the
		// preferences see the new values.
		preferenceManager.setEnablePushNotificationsEnabled(enablePushNotificationsToggle.isChecked());
		preferenceManager.setAttendanceNotificationsEnabled(attendanceNotifictionToggle.isChecked());
		preferenceManager.setFinalGradeNotificationsEnabled(finalGradesNotifictionToggle.isChecked());

		// A non-US customer turning the global switch off is logged out from the server and the
		// topic switches are greyed out; no channel is changed.
		if (!preferenceManager.isUsCustomer() && !enablePushNotificationsToggle.isChecked()) {

			logOutFromServer(true);
			toggleNotificationControls(false);
		} else {
			String gradeActionKey = NotificationUtils.PARSE_CHANNEL_EXCLUDE_FINAL_GRADE;
			String attendanceActionKey = NotificationUtils.PARSE_CHANNEL_EXCLUDE_ATTENDANCE;

			toggleNotificationControls(true);

			// The channels are exclusion channels, so an enabled toggle means unsubscribing
			Map<String, String> flurryMap = new HashMap<String, String>();

			// A channel is touched only when it disagrees with its switch. Checked and subscribed
			// leads to unsubscribing, and unchecked and unsubscribed leads to subscribing.
			// Matching states are left alone and not logged.
			if (finalGradesNotifictionToggle.isChecked() && NotificationUtils.isSubscribedToChannel(gradeActionKey)) {

				NotificationUtils.unSubscribeFromChannel(gradeActionKey);
				// The logged value records whether the exclusion channel is now subscribed, so
				// "False" means grade alerts are now wanted.
				flurryMap.put(gradeActionKey, "False");
			} else if (!finalGradesNotifictionToggle.isChecked() && !NotificationUtils.isSubscribedToChannel(gradeActionKey)) {

				NotificationUtils.subscribeToChannel(gradeActionKey);
				flurryMap.put(gradeActionKey, "True");
			}

			if (attendanceNotifictionToggle.isChecked() && NotificationUtils.isSubscribedToChannel(attendanceActionKey)) {

				NotificationUtils.unSubscribeFromChannel(attendanceActionKey);
				flurryMap.put(attendanceActionKey, "False");
			} else if (!attendanceNotifictionToggle.isChecked() && !NotificationUtils.isSubscribedToChannel(attendanceActionKey)) {

				NotificationUtils.subscribeToChannel(attendanceActionKey);
				flurryMap.put(attendanceActionKey, "True");
			}

			// Logged even when nothing changed and the map is empty.
			AnalyticsUtils.logEvent("PushNotificationSettings", flurryMap);
		}
		// Reapplies the school-level overrides, because the steps above may have re-enabled
		// switches that a school has turned off.
		buildDisabledMessageAndSetToggles();
	}

	private void checkCustomerTypeAndSaveNotificationSettings() {
		// The warning appears only when a non-US customer switches the global setting on. In that
		// case the stored value is still false while the switch is already checked.
		if (!preferenceManager.isUsCustomer() && !preferenceManager.isEnablePushNotificationsEnabled()
				&& enablePushNotificationsToggle.isChecked()) {

			AlertDialogFragment frag = AlertDialogFragment.getInstance(DIALOG_ID_NON_US_CUSTOMER, 0, R.string.server_outside_us,
					R.string.server_outside_us_message, R.string.yes, 0, R.string.no, 0);
			// Not cancelable, so the user must answer, and one of the two button handlers below
			// always runs.
			frag.setCancelable(false);

			showDialogFragment(frag);

		} else {
			saveNotificationSettings();
		}
	}

	@Override
	public void onDialogPositiveButtonClick(int dialogId, DialogFragment dialog) {
		switch (dialogId) {
		case DIALOG_ID_NON_US_CUSTOMER:

			saveNotificationSettings();

			// Yes keeps the setting: the channels are saved first, then the device token is
			// registered.
			registerDeviceToken();

			break;

		default:
			dialog.dismiss();
			break;
		}
	}

	@Override
	public void onDialogNegativeButtonClick(int dialogId, DialogFragment dialog) {
		switch (dialogId) {

		case DIALOG_ID_NON_US_CUSTOMER:
			// No turns the switch back off, both on screen and in storage, before saving, so
			// saveNotificationSettings takes its logout branch.
			enablePushNotificationsToggle.setChecked(false);
			preferenceManager.setEnablePushNotificationsEnabled(false);
			saveNotificationSettings();
			break;

		default:
			dialog.dismiss();
			break;
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		switch (id) {
		case (SCHOOL_FEATURES_LOADER): {
			return getCursorLoaderForSchoolFeatures();
		}

		default:
			break;
		}

		return null;
	}

	private Loader<Cursor> getCursorLoaderForSchoolFeatures() {
		// Queries the whole school table with no filter or sort. It reads the id, the name and the
		// two disabled flags that checkForDisabled needs.
		return new CursorLoader(this, SchoolContract.getTableUri(getString(R.string.galrator_authority)), new String[] {
				"_id", SchoolContract.NAME, "pushAttendanceDisabled", "pushGradeDisabled" }, null,
				null, null);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

		switch (loader.getId()) {
		case (SCHOOL_FEATURES_LOADER): {
			// No cursor is held here, so a reset needs no further action.
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Fresh tallies on every load, so a restarted loader does not count the same schools
		// twice.
		pushAttendance = new PushNotification();
		pushGrades = new PushNotification();
		uniqueSchoolCount = 0;

		switch (loader.getId()) {
		case (SCHOOL_FEATURES_LOADER): {
			checkForDisabled(cursor);
			break;
		}
		default:
			break;
		}

		buildDisabledMessageAndSetToggles();
	}

	private void initOrRestartLoader(int loaderId) {

		LoaderManager manager = getLoaderManager();
		Loader<Cursor> loader = manager.getLoader(loaderId);

		// Restarts an existing loader with this id so the query runs again; otherwise creates it.
		if (loader == null) {
			manager.initLoader(loaderId, null, this);
		} else {
			manager.restartLoader(loaderId, null, this);
		}
	}

	private void toggleNotificationControls(boolean enable) {
		finalGradesNotifictionToggle.setEnabled(enable);
		attendanceNotifictionToggle.setEnabled(enable);
	}

	private void disableAllToggleControls() {
		toggleNotificationControls(false);
		enablePushNotificationsToggle.setEnabled(false);
	}

	private void checkForDisabled(Cursor cursor) {
		List<String> schoolDcidList = new ArrayList<String>();

		while (cursor.moveToNext()) {
			// Rows are de-duplicated by _id, and a repeated id is skipped entirely. Example: rows
			// with ids 5, 5 and 7 give uniqueSchoolCount 2.
			String schoolDcid = cursor.getString(cursor.getColumnIndexOrThrow("_id"));

			if (!schoolDcidList.contains(schoolDcid)) {
				schoolDcidList.add(schoolDcid);
				uniqueSchoolCount++;

				String schoolName = cursor.getString(cursor.getColumnIndexOrThrow(SchoolContract.NAME));

				int attendanceDisableIndicator = cursor.getInt(cursor.getColumnIndex("pushAttendanceDisabled"));
				// Any value above zero counts as disabled.
				if (attendanceDisableIndicator > 0) {
					pushAttendance.addSchool(schoolName);

				}

				int gradesDisableIndicator = cursor.getInt(cursor.getColumnIndex("pushGradeDisabled"));
				if (gradesDisableIndicator > 0) {
					pushGrades.addSchool(schoolName);

				}

			}

		}
	}

	/**
	 * True when every distinct school has turned off both kinds of alert.
	 */
	private boolean allPushNotificationsAreDisabled() {
		return pushAttendance.areAllSchoolsDisabled(uniqueSchoolCount) && pushGrades.areAllSchoolsDisabled(uniqueSchoolCount);
	}

	private void buildDisabledMessageAndSetToggles() {

		if (!VersionUtil.hasPushNotificationDcidFix(preferenceManager.getApiVersion())) {
			return;
		}

		int messageVisibility = TextView.GONE;
		// Topic switches start enabled for US customers or when the global switch is on, and start
		// checked from stored preferences. School flags can only turn them off below.
		boolean attendanceToggleEnabled = preferenceManager.isUsCustomer() || enablePushNotificationsToggle.isChecked();
		boolean finalGradesToggleEnabled = attendanceToggleEnabled;
		boolean attendanceToggleState = preferenceManager.isAttendanceNotificationsEnabled();
		boolean finalGradesToggleState = preferenceManager.isFinalGradeNotificationsEnabled();

		StringBuilder disabledMessageBuilder = new StringBuilder();

		if (allPushNotificationsAreDisabled()) {
			// Copies the list before retainAll so the attendance tally's own list is not cut down.
			// The result holds the schools that block both kinds.
			List<String> allDisabledSchools = new ArrayList<String>(pushAttendance.getDisabledSchools());
			allDisabledSchools.retainAll(pushGrades.getDisabledSchools());

			String disabledSchools = buildSchoolListText(allDisabledSchools);

			// Null means no school name was collected, so a generic message is shown instead of a
			// list.
			if (disabledSchools != null) {
				disabledMessageBuilder.append(getString(R.string.disabled_by_school_push_notifications_message_template, disabledSchools));
			} else {
				disabledMessageBuilder.append(getString(R.string.notifications_have_been_disabled));
			}

			disabledBySchoolMessage.setText(disabledMessageBuilder.toString());

			attendanceToggleEnabled = false;
			finalGradesToggleEnabled = false;
			attendanceToggleState = false;
			finalGradesToggleState = false;
			messageVisibility = TextView.VISIBLE;
		} else {

			if (pushGrades.areAnySchoolsDisabled()) {

				// Only when every school blocks grade alerts is that switch locked off. A partial
				// block only adds a message and leaves the user's choice.
				if (pushGrades.areAllSchoolsDisabled(uniqueSchoolCount)) {
					finalGradesToggleEnabled = false;
					finalGradesToggleState = false;
				}

				String disabledSchools = buildSchoolListText(pushGrades.getDisabledSchools());

				if (disabledSchools != null) {
					disabledMessageBuilder.append(getString(R.string.disabled_by_school_push_grades_notifications_message_template,
							disabledSchools));
				} else {
					disabledMessageBuilder.append(getString(R.string.notifications_have_been_disabled));
				}

				messageVisibility = TextView.VISIBLE;
			}

			if (pushAttendance.areAnySchoolsDisabled()) {

				if (pushAttendance.areAllSchoolsDisabled(uniqueSchoolCount)) {
					attendanceToggleEnabled = false;
					attendanceToggleState = false;
				}

				String disabledSchools = buildSchoolListText(pushAttendance.getDisabledSchools());

				if (disabledSchools != null) {
					// A blank line separates the attendance text from any grades text already
					// built.
					if (disabledMessageBuilder.length() > 0) {
						disabledMessageBuilder.append("\n\n");
					}
					disabledMessageBuilder.append(getString(R.string.disabled_by_school_push_attendance_notifications_message_template,
							disabledSchools));
				} else {
					if (disabledMessageBuilder.length() > 0) {
						disabledMessageBuilder.append("\n\n");
					}
					disabledMessageBuilder.append(getString(R.string.notifications_have_been_disabled));
				}

				messageVisibility = TextView.VISIBLE;
			}

			disabledBySchoolMessage.setText(disabledMessageBuilder.toString());
		}

		// Applies all decisions to the screen only; stored preferences are left unchanged.
		attendanceNotifictionToggle.setEnabled(attendanceToggleEnabled);
		attendanceNotifictionToggle.setChecked(attendanceToggleState);
		finalGradesNotifictionToggle.setEnabled(finalGradesToggleEnabled);
		finalGradesNotifictionToggle.setChecked(finalGradesToggleState);

		disabledBySchoolMessage.setVisibility(messageVisibility);

	}

	private String buildSchoolListText(List<String> disabledSchools) {
		// Joins names into a list ending in "and": ["A"] gives "A", ["A","B"] gives "A and B", and
		// ["A","B","C"] gives "A, B and C". An empty list returns null.
		String disabledSchoolsText = null;

		if (!disabledSchools.isEmpty()) {

			StringBuilder stringBuilder = new StringBuilder();

			if (disabledSchools.size() == 1) {
				stringBuilder.append(disabledSchools.get(0));
			} else {

				// Stops before the last name and writes commas only between the leading names; the
				// last name is added after " and ".
				for (int i = 0; i <= disabledSchools.size() - 2; i++) {
					stringBuilder.append(disabledSchools.get(i));
					if (i < (disabledSchools.size() - 2)) {
						stringBuilder.append(", ");
					}
				}

				stringBuilder.append(" and " + disabledSchools.get(disabledSchools.size() - 1));
			}

			disabledSchoolsText = stringBuilder.toString();
		}

		return disabledSchoolsText;
	}
}
