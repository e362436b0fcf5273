/*
 * Names the columns of the notinsessiondays table, where each row ties a calendar day and a type
 * text to a school number, and builds its create statement and content URI.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;
import android.provider.BaseColumns;

public class NotInSessionDayContract implements BaseColumns {

    public static final String TABLE_NAME = "notinsessiondays";

    public static final String SCHOOL_NUMBER = "schoolNumber";
    public static final String CALENDAR_DAY = "calendarDay";
    public static final String CAL_TYPE = "calType";
    public static final String DESCRIPTION = "description";



    /**
     * No unique constraint covers school number and day, so inserting the same day twice keeps
     * both rows.
     */
    public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                                              + " ("

                                              + _ID + " INTEGER  NOT NULL PRIMARY KEY, "

                                              + SCHOOL_NUMBER + " INTEGER, "
                                              + CALENDAR_DAY + " INTEGER, "
                                              + CAL_TYPE + " TEXT, "
                                              + DESCRIPTION + " TEXT"

                                              + ")";

    public static Uri getTableUri(final String authority) {
        return (Uri.parse("content://" + authority + "/" + TABLE_NAME));
    }
}
