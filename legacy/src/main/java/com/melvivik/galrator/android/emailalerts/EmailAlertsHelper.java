/*
 * Static helpers connect the email-alert screens to the data layer and to each other. They hold
 * column projections and selections for querying notification settings and guardian emails, and
 * they convert a NotificationSettings object to ContentValues and back from a Cursor. They also
 * build the Intents that start the sync service, the email editor and the email list. Both
 * activities in this package query with GUARDIAN_EMAIL_PROJECTION, each with its own selection,
 * and the list reaches the editor only through invokeEmailEditActivity. Reading and writing a
 * settings row use the same column names, so a column renamed in one place must be renamed in the
 * other.
 */
package com.melvivik.galrator.android.emailalerts;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.api.GuardianEmailContract;
import com.melvivik.galrator.android.data.mo.NotificationSettings;
import com.melvivik.galrator.android.data.sync.SyncService;

public class EmailAlertsHelper {

    /**
     * Has one placeholder, which the caller binds to the student id.
     */
    public final static String NOTIFICATION_SETTINGS_SELECTION = "studentDcId = ? ";

    /**
     * Holds the same columns as NOTIFICATION_SETTINGS_PROJECTION plus a subquery column. The
     * subquery carries its own ? placeholder, so a query using this projection needs one more
     * selection argument, the school _id, besides the arguments of its selection.
     */
    public final static String[] NOTIFICATION_SETTINGS_WITH_SCHOOL_CONFIG_PROJECTION = {
        "_id",
        "mainEmail",
        "gradeAndAttSummary",
        "detailedAssignments",
        "detailedAttendance",
        "schoolAnnouncements",
        "balanceAlerts",
        "frequency",
        "(SELECT emailalertsDisabled FROM schools WHERE _id = ? ) AS emailalertsDisabled"
    };

    /**
     * Matches a single row by primary key; EmailEditActivity binds the email record id to it.
     */
    public static String ID_SELECTION = "_id = ?";

    public static final String[] NOTIFICATION_SETTINGS_PROJECTION = new String[] {
        "_id",
        "mainEmail",
        "gradeAndAttSummary",
        "detailedAssignments",
        "detailedAttendance",
        "schoolAnnouncements",
        "balanceAlerts",
        "frequency"
    };

    /**
     * The _id column is needed by the list's cursor adapter, which hands each row's _id to the
     * editor as the record id.
     */
    public static String[] GUARDIAN_EMAIL_PROJECTION = new String[] {
        "_id",
        GuardianEmailContract.EMAIL
    };

    /**
     * EmailListActivity binds the notification setting id here, so this column is what links an
     * email row to its settings row.
     */
    public static String GUARDIAN_EMAIL_SELECTION = GuardianEmailContract.SERVER_ID + " = ?";

    /**
     * The constructor is private so the class is used only through its static members.
     */
    private EmailAlertsHelper() {
        super();
    }

    /**
     * Passes the settings to SyncService as the DATA extra, together with the content authority
     * and sync action code 3. This putExtra overload compiles only because NotificationSettings is
     * Parcelable or Serializable. startService returns at once, so the caller gets no result here.
     */
    public static void invokeNotificationSettingsIntent(Activity activity, NotificationSettings myNotificationSettings) {
        Intent syncIntent = new Intent(activity, SyncService.class);
        syncIntent.putExtra(
                "com.melvivik.galrator.android.intent.extra.AUTHORITY",
                activity.getString(R.string.galrator_authority));
        syncIntent.putExtra(
                "com.melvivik.galrator.android.intent.extra.SYNC_ACTION",
                3);
        syncIntent.putExtra(
                "com.melvivik.galrator.android.intent.extra.DATA",
                myNotificationSettings);
        activity.startService(syncIntent);
    }

    /**
     * Each boolean flag becomes 1 or 0 for its integer column, and frequency is copied as is. _id
     * and mainEmail are not included, so an update built from these values leaves those columns
     * unchanged.
     */
    public static ContentValues getNotificationSetingsContentToUpdate(NotificationSettings notificationSettings) {

        ContentValues contentToUpdate = new ContentValues();

        contentToUpdate.put(
                "balanceAlerts",
                notificationSettings.isBalanceAlerts() ? 1 : 0);

        contentToUpdate.put(
                "detailedAssignments",
                notificationSettings.isDetailedAssignments() ? 1 : 0);

        contentToUpdate.put(
                "detailedAttendance",
                notificationSettings.isDetailedAttendance() ? 1 : 0);

        contentToUpdate.put(
                "frequency",
                notificationSettings.getFrequency());

        contentToUpdate.put(
                "gradeAndAttSummary",
                notificationSettings.isGradeAndAttSummary() ? 1 : 0);

        contentToUpdate.put(
                "schoolAnnouncements",
                notificationSettings.isSchoolAnnouncements() ? 1 : 0);

        return contentToUpdate;

    }

    /**
     * Reads only the first row and returns null when the cursor is empty. A flag is true only when
     * the stored value is exactly 1, so 2 or -1 read as false. getColumnIndexOrThrow throws
     * IllegalArgumentException for a missing column, so the cursor must contain every column read
     * here, as both settings projections do. The cursor is left positioned on its first row.
     */
    public static NotificationSettings getNotificationSettingsFromCursor(Cursor cursor) {

        NotificationSettings notificationSettings = null;

        if (cursor.moveToFirst()) {

            notificationSettings = new NotificationSettings();
            notificationSettings.setBalanceAlerts(
                    cursor.getInt(cursor.getColumnIndexOrThrow(
                            "balanceAlerts")) == 1);

            notificationSettings.setDetailedAssignments(
                    cursor.getInt(cursor.getColumnIndexOrThrow(
                            "detailedAssignments")) == 1);

            notificationSettings.setDetailedAttendance(
                    cursor.getInt(cursor.getColumnIndexOrThrow(
                            "detailedAttendance")) == 1);

            notificationSettings.setFrequency(
                    cursor.getInt(cursor.getColumnIndexOrThrow(
                            "frequency")));

            notificationSettings.setGradeAndAttSummary(
                    cursor.getInt(cursor.getColumnIndexOrThrow(
                            "gradeAndAttSummary")) == 1);

            // The row's _id is stored as the guardian-student id.
            notificationSettings.setGuardianStudentId(
                    cursor.getLong(cursor.getColumnIndexOrThrow(
                            "_id")));

            notificationSettings.setSchoolAnnouncements(
                    cursor.getInt(cursor.getColumnIndexOrThrow(
                            "schoolAnnouncements")) == 1);
        }

        return notificationSettings;

    }

    /**
     * The list's add action passes record id 0 for a new address. The EMAIL extra is added only
     * for a non-blank value, so null or whitespace-only input leaves it absent.
     */
    public static void invokeEmailEditActivity(Activity activity, long notificationSettingId, long emailRecordId, String emailValue) {

        Intent emailEditActivity = new Intent(activity, EmailEditActivity.class);
        emailEditActivity.putExtra("com.melvivik.galrator.android.intent.extra.NOTIFICATION_EMAIL_ID", emailRecordId);
        emailEditActivity.putExtra("com.melvivik.galrator.android.intent.extra.NOTIFICATION_SETTING_ID", notificationSettingId);

        if (emailValue != null && emailValue.trim().length() > 0)
            emailEditActivity.putExtra("com.melvivik.galrator.android.intent.extra.EMAIL", emailValue);

        activity.startActivity(emailEditActivity);

    }

    /**
     * Only the settings id is passed; the list loads its own emails from it.
     */
    public static void invokeAddtionalEmailListActivity(Activity activity, long notificationSettingId) {
        Intent emailList = new Intent(activity,
                EmailListActivity.class);
        emailList.putExtra("com.melvivik.galrator.android.intent.extra.NOTIFICATION_SETTING_ID",
                notificationSettingId);
        activity.startActivity(emailList);
    }

}
