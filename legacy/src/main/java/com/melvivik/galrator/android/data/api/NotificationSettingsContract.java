/*
 * Names the columns of the notificationsettings table and builds its create statement and content
 * URI. The table holds per-student alert choices: a frequency, one INTEGER column per alert kind
 * and a main email.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;
import android.provider.BaseColumns;

public class NotificationSettingsContract implements BaseColumns {

    public static final String TABLE_NAME = "notificationsettings";

    /**
     * The student key is the only NOT NULL setting column, so an insert without it fails, while
     * the other settings may be left null.
     */
    public static final String STUDENT_DCID = "studentDcId";

    public static final String FREQUENCY = "frequency";

    public static final String GRADE_AND_ATT_SUMMARY = "gradeAndAttSummary";
    public static final String DETAILED_ASSIGNMENTS = "detailedAssignments";
    public static final String DETAILED_ATTENDANCE = "detailedAttendance";
    public static final String SCHOOL_ANNOUNCEMENTS = "schoolAnnouncements";

    public static final String BALANCE_ALERTS = "balanceAlerts";

    public static final String MAIN_EMAIL = "mainEmail";



    /**
     * IF NOT EXISTS makes the statement do nothing when the table already exists, so editing the
     * column list here does not alter a database that already has the table.
     */
    public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                                              + " ("

                                              + _ID + " INTEGER  NOT NULL PRIMARY KEY, "

                                              + STUDENT_DCID + " INTEGER NOT NULL, "
                                              + FREQUENCY + " INTEGER, "
                                              + GRADE_AND_ATT_SUMMARY + " INTEGER, "
                                              + DETAILED_ASSIGNMENTS + " INTEGER, "
                                              + DETAILED_ATTENDANCE + " INTEGER, "
                                              + SCHOOL_ANNOUNCEMENTS + " INTEGER, "
                                              + BALANCE_ALERTS + " INTEGER, "

                                              + MAIN_EMAIL + " TEXT"

                                              + ")";

    public static Uri getTableUri(final String authority) {
        return (Uri.parse("content://" + authority + "/" + NotificationSettingsContract.TABLE_NAME));
    }
}
