/*
 * Names the columns of the standards table and builds its create statement and content URI. Each
 * row can point to a parent standard and to a grade scale by INTEGER id. The statement comes from
 * a method that takes the table name, so the same layout can be created under another name.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;

public class StandardContract implements XTECompatibilityContract {

    public static final String TABLE_NAME = "standards";

    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String IDENTIFIER = "identifier";
    public static final String SORT_ORDER = "sortOrder";
    public static final String PARENT_STANDARD_ID = "parentStandardID";
    public static final String GRADE_SCALE_ID = "gradeScaleID";

    
    public static final String TABLE_CREATE = getTableCreationDDL(TABLE_NAME);
    
    public static String getTableCreationDDL(final String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName + " ("

               + _ID + " INTEGER  NOT NULL PRIMARY KEY, "

               + NAME + " TEXT, "
               + DESCRIPTION + " TEXT, "
               + IDENTIFIER + " TEXT, "
               + SORT_ORDER + " INTEGER, "
               + PARENT_STANDARD_ID + " INTEGER, "
               + GRADE_SCALE_ID + " INTEGER"
               + ")";
    }

    public static Uri getTableUri(final String authority) {
        return (Uri.parse("content://" + authority + "/" + StandardContract.TABLE_NAME));
    }
}
