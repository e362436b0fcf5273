/*
 * Defines the activities table: its name, its column names, the SQL that creates it, and a content
 * URI for a given provider authority.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;
import android.provider.BaseColumns;

public class ActivityContract implements BaseColumns {
    public static final String TABLE_NAME = "activities";
    //columns
    public static final String NAME = "name";
    public static final String CATEGORY = "category";
    /**
     * Declared TINYINT, which SQLite gives integer affinity.
     */
    public static final String REQUIRED = "required";

    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS " +
                    TABLE_NAME + " (" +
                    _ID + " INTEGER  NOT NULL PRIMARY KEY, " +
                    NAME + " TEXT, " +
                    CATEGORY + " TEXT, " +
                    REQUIRED + " TINYINT" +
                    " )";

    public static Uri getTableUri (final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }
}
