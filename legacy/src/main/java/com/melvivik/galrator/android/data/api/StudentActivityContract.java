/*
 * Names the columns of the studentactivity table, which links a student dcid to an activity id,
 * and builds its create statement and content URI.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;

public class StudentActivityContract implements LocallyGeneratedPrimaryKeyTableContract {

    public static final String TABLE_NAME = "studentactivity";

    public static final String STUDENT_DCID = "studentDcId";
    /**
     * Hides the inherited serverId name, so this contract's server id column is activityId.
     */
    public static final String SERVER_ID = "activityId";


    public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                                              + " ("

                                              + _ID + " INTEGER  NOT NULL PRIMARY KEY, "

                                              + STUDENT_DCID + " INTEGER, "
                                              + SERVER_ID + " INTEGER "

                                              + ")";

    public static Uri getTableUri(final String authority) {
        return (Uri.parse("content://" + authority + "/" + StudentActivityContract.TABLE_NAME));
    }
}
