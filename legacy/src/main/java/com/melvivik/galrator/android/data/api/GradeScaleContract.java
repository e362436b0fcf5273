/*
 * Names the grade scale table and its columns, builds its creation SQL for any table name, and
 * forms its content URI; TABLE_CREATE is that SQL for gradescales.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;

public class GradeScaleContract implements XTECompatibilityContract {
    public static final String TABLE_NAME = "gradescales";

    //columns
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    /**
     * isNumeric is TINYINT, and precision, min, max and scale are INTEGER. Under SQLite's integer
     * affinity a value of 3.0 is stored as 3, while 2.5 is still kept as a real.
     */
    public static final String IS_NUMERIC = "isNumeric";
    public static final String NUMERIC_PRECISION = "numericPrecision";
    public static final String NUMERIC_MIN = "numericMin";
    public static final String NUMERIC_MAX = "numericMax";
    public static final String NUMERIC_SCALE = "numericScale";

    public static final String TABLE_CREATE = getTableCreationDDL(TABLE_NAME);

    /**
     * Returns _ID plus seven columns under the given name. IF NOT EXISTS makes the statement a
     * no-op when that table already exists.
     */
    public static String getTableCreationDDL(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " +
                tableName + " (" +
                _ID + " INTEGER  NOT NULL PRIMARY KEY, " +
                NAME+ " TEXT, " +
                DESCRIPTION + " TEXT, " +
                IS_NUMERIC + " TINYINT, " +
                NUMERIC_PRECISION + " INTEGER, " +
                NUMERIC_MIN + " INTEGER," +
                NUMERIC_MAX + " INTEGER, " +
                NUMERIC_SCALE + " INTEGER" +
                ")";
    }

    public static Uri getTableUri (final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }
}
