/*
 * Names the columns of the gradescaleitems SQLite table and builds its create statement and
 * content URI. The statement comes from a method that takes the table name, so the same layout can
 * be created under another name; TABLE_CREATE applies it to the default name.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;

public class GradeScaleItemContract implements XTECompatibilityContract {

    public static final String TABLE_NAME = "gradescaleitems";

    public static final String GRADE_SCALE_ID = "gradeScaleId";
    public static final String DESCRIPTION = "description";
    public static final String GRADE_LABEL = "gradeLabel";
    public static final String POINTS_VALUE = "pointsValue";
    public static final String PERCENT_VALUE = "percentValue";
    public static final String CUT_OFF_PERCENT = "cutoffPercent";
    public static final String DEFAULT_ZERO_CUT_OFF = "defaultZeroCutoff";
    public static final String SORT_ORDER = "sortOrder";



    public static final String TABLE_CREATE = GradeScaleItemContract.getTableCreationDDL(TABLE_NAME);

    /**
     * Point, percent and cutoff values are declared TEXT, so SQLite keeps them as text and
     * compares them as strings, e.g. '10' sorts before '9'.
     */
    public static String getTableCreationDDL(final String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName + " ("

                + _ID + " INTEGER  NOT NULL PRIMARY KEY, "

                + GRADE_SCALE_ID + " INTEGER, "
                + GRADE_LABEL + " TEXT, "
                + DESCRIPTION + " TEXT, "
                + POINTS_VALUE + " TEXT, "
                + PERCENT_VALUE + " TEXT, "
                + CUT_OFF_PERCENT + " TEXT,"
                + DEFAULT_ZERO_CUT_OFF + " TINYINT, "
                + SORT_ORDER + " INTEGER"

                + ")";

    }

    public static Uri getTableUri(final String authority) {
        return (Uri.parse("content://" + authority + "/" + GradeScaleItemContract.TABLE_NAME));
    }
}
