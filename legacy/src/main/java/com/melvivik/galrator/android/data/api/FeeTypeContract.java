/*
 * Names the fee type table and its columns, holds its creation SQL, and builds its content URI
 * from a provider authority.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;
import android.provider.BaseColumns;

public class FeeTypeContract implements BaseColumns {
    public static final String TABLE_NAME = "feetypes";

    //columns
    public static final String SCHOOL_NUMBER = "schoolNumber";
    public static final String FEE_CATEGORY_NAME = "feeCategoryName";
    public static final String TITLE = "title";
    /**
     * The DESCRIPTION constant maps to the column descript, so raw SQL must spell it descript.
     */
    public static final String DESCRIPTION = "descript";
    public static final String SORT = "sort";

    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS " +
                    TABLE_NAME + " (" +
                    _ID + " INTEGER NOT NULL PRIMARY KEY, " +
                    SCHOOL_NUMBER + " INTEGER, " +
                    FEE_CATEGORY_NAME + " TEXT, " +
                    TITLE + " TEXT, " +
                    DESCRIPTION + " TEXT, " +
                    SORT + " INTEGER" +
                    ")";

    public static Uri getTableUri (final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }
}
