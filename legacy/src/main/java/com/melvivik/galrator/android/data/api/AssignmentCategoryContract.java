/*
 * Describes the assignment category table through its column names, creation SQL and content URI.
 * The SQL comes from getTableCreationDDL, which takes the table name so the same layout can be
 * created under another name; TABLE_CREATE is that call with assignmentcategories.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;

public class AssignmentCategoryContract implements XTECompatibilityContract {
    public static final String TABLE_NAME = "assignmentcategories";

    //columns
    public static final String NAME = "name";
    public static final String ABBREVIATION = "abbreviation";
    public static final String DESCRIPTION = "description";

    public static final String TABLE_CREATE = getTableCreationDDL(TABLE_NAME);

    /**
     * getTableCreationDDL("tmp") returns CREATE TABLE IF NOT EXISTS tmp (...) with the same four
     * columns. IF NOT EXISTS makes a repeated call do nothing once the table exists.
     */
    public static String getTableCreationDDL(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " +
                tableName + " (" +
                _ID + " INTEGER  NOT NULL PRIMARY KEY, " +
                NAME          + " TEXT, " +
                ABBREVIATION  + " TEXT, " +
                DESCRIPTION   + " TEXT" +
                ")";
    }

    public static Uri getTableUri (final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }
}
