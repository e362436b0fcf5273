/*
 * Names the attendance code table and its columns, holds its creation SQL, and forms its content
 * URI from a provider authority.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;
import android.provider.BaseColumns;

public class AttendanceCodeContract implements BaseColumns {

    /**
     * Unlike the other fields, this is an int value and not a column name.
     */
    public static final int ABSENCE_CODE = 2;

    public static final String TABLE_NAME = "attendancecodes";
    public static final String SCHOOL_ID = "schoolid";
    public static final String YEAR_ID = "yearid";
    public static final String CODE_TYPE = "codeType";
    public static final String ATT_CODE = "attCode";
    public static final String DESCRIPTION = "description";
    public static final String SORT_ORDER = "sortorder";
    /**
     * Creates _id plus six columns. The statement lists attCode and description before codeType,
     * which differs from the declaration order.
     */
    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS " +
                    TABLE_NAME + " (" +
                    _ID + " INTEGER  NOT NULL PRIMARY KEY, " +
                    SCHOOL_ID + " INTEGER, " +
                    YEAR_ID + " INTEGER, " +
                    ATT_CODE + " TEXT, " +
                    DESCRIPTION + " TEXT, " +
                    CODE_TYPE + " INTEGER, " +
                    SORT_ORDER + " INTEGER" +
                    ")";

    public static Uri getTableUri (final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }
}
