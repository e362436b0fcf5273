/*
 * Names the columns of the teachers table, which holds a first and last name, an email and a
 * school phone per row, and builds its create statement and content URI.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;
import android.provider.BaseColumns;

public class TeacherContract implements BaseColumns {

    public static final String TABLE_NAME = "teachers";

    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String EMAIL = "email";
    public static final String SCHOOL_PHONE = "schoolPhone";



    /**
     * The phone is TEXT, so a number such as 0123 inserted as a string keeps its leading zero.
     */
    public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                                              + " ("

                                              + _ID + " INTEGER  NOT NULL PRIMARY KEY, "

                                              + FIRST_NAME + " TEXT, "
                                              + LAST_NAME + " TEXT, "
                                              + EMAIL + " TEXT, "
                                              + SCHOOL_PHONE + " TEXT"

                                              + ")";

    public static Uri getTableUri(final String authority) {
        return (Uri.parse("content://" + authority + "/" + TABLE_NAME));
    }
}
