/*
 * Works in three steps on a background thread. It changes the local e-mail row, reads the setting
 * and all of its addresses back from the content provider, and marks the setting as a sync of the
 * additional addresses only. Then onPostExecute, on the main thread, passes the setting to
 * EmailAlertsHelper and may finish the activity.
 */
package com.melvivik.galrator.android.emailalerts;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.api.GuardianEmailContract;
import com.melvivik.galrator.android.data.api.NotificationSettingsContract;
import com.melvivik.galrator.android.data.mo.NotificationSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds (emailRecordId 0), changes or, without an address, deletes one additional guardian e-mail
 * of a notification setting: the local row first, then the setting with all its addresses goes to
 * the server through the sync service.
 */
public class UpdateEmailToServerAsyncTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Set by the caller before execute. The context also supplies the authority and the content
	 * resolver, and it is finished afterwards when finishActivityAfterExecution is true.
	 */
	Activity context;
	String emailAddress;
	long emailRecordId;
	long notificationSettingId;
	boolean finishActivityAfterExecution;

	private NotificationSettings notificationSettings;

	@Override
	protected Void doInBackground(Void... params) {
		String authority = context.getString(R.string.galrator_authority);
		ContentResolver contentResolver = context.getContentResolver();
		Uri emailUri = GuardianEmailContract.getTableUri(authority);
		String[] recordArgs = {String.valueOf(emailRecordId)};

		// A null address means delete. Otherwise a record id above 0 is updated, and 0 or less
		// inserts a new row tied to the setting through SERVER_ID; for example, emailRecordId 0
		// with a new address inserts.
		if (emailAddress == null) {
			contentResolver.delete(emailUri, EmailAlertsHelper.ID_SELECTION, recordArgs);
		} else {
			ContentValues values = new ContentValues();
			values.put(GuardianEmailContract.EMAIL, emailAddress);
			if (emailRecordId > 0) {
				contentResolver.update(emailUri, values, EmailAlertsHelper.ID_SELECTION, recordArgs);
			} else {
				values.put(GuardianEmailContract.SERVER_ID, notificationSettingId);
				contentResolver.insert(emailUri, values);
			}
		}

		Cursor settingsCursor = contentResolver.query(NotificationSettingsContract.getTableUri(authority),
				EmailAlertsHelper.NOTIFICATION_SETTINGS_PROJECTION, EmailAlertsHelper.ID_SELECTION,
				new String[] {String.valueOf(notificationSettingId)}, null);
		try {
			notificationSettings = EmailAlertsHelper.getNotificationSettingsFromCursor(settingsCursor);
			if (notificationSettings != null) {
				// The cursor is moved to the first row before mainEmail is read, so the result
				// does not depend on where the helper left it.
				settingsCursor.moveToFirst();
				notificationSettings.setMainEmail(settingsCursor.getString(settingsCursor.getColumnIndexOrThrow("mainEmail")));
			}
		} finally {
			settingsCursor.close();
		}
		if (notificationSettings == null) {
			return null;
		}

		// Read after the change above, so the list reflects that change.
		List<String> emailAddresses = new ArrayList<String>();
		Cursor emailCursor = contentResolver.query(emailUri, EmailAlertsHelper.GUARDIAN_EMAIL_PROJECTION,
				EmailAlertsHelper.GUARDIAN_EMAIL_SELECTION, new String[] {String.valueOf(notificationSettingId)}, null);
		try {
			while (emailCursor.moveToNext()) {
				emailAddresses.add(emailCursor.getString(emailCursor.getColumnIndexOrThrow(GuardianEmailContract.EMAIL)));
			}
		} finally {
			emailCursor.close();
		}
		notificationSettings.setEmailAddresses(emailAddresses);
		// Marks the sync as covering only the additional addresses and records which record and
		// address were edited. On a delete, the entered address is null.
		notificationSettings.setAdditionalguardianEmailOnlySync(true);
		notificationSettings.setEditedEmailRecordId(emailRecordId);
		notificationSettings.setEnteredEmailAddress(emailAddress);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Nothing is sent when no setting matched, but the activity is still finished if that was
		// asked.
		if (notificationSettings != null) {
			EmailAlertsHelper.invokeNotificationSettingsIntent(context, notificationSettings);
		}
		if (finishActivityAfterExecution) {
			context.finish();
		}
	}
}
