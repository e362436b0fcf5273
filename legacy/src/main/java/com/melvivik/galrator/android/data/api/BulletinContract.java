/*
 * Names the bulletins table and its columns, holds the SQL that creates it, and builds its content
 * URI from a provider authority.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;
import android.provider.BaseColumns;

public class BulletinContract implements BaseColumns {
    public static final String TABLE_NAME = "bulletins";
    public static final String NAME = "name";
    /**
     * Start and end dates are INTEGER columns, not text.
     */
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";
    public static final String BODY = "body";
    public static final String SORT_ORDER = "sortOrder";
    public static final String AUDIENCE = "audience";
    public static final String SCHOOL_ID = "schoolId";

    /**
     * The column order differs from the declarations: sortOrder comes before body, and schoolId
     * before audience. IF NOT EXISTS leaves an existing table untouched.
     */
    public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
                    TABLE_NAME + " (" +
                    _ID + " INTEGER  NOT NULL PRIMARY KEY, " +
                    NAME + " TEXT, " +
                    START_DATE + " INTEGER, " +
                    END_DATE + " INTEGER, " +
                    SORT_ORDER + " INTEGER," +
                    BODY + " TEXT, " +
                    SCHOOL_ID + " INTEGER, " +
                    AUDIENCE + " INTEGER" +
                    " )";

    public static Uri getTableUri (final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }


}
