/*
 * Names the citizen grade table and its columns, holds the SQL that creates it, and builds its
 * content URI from a provider authority. It implements LocallyGeneratedPrimaryKeyTableContract
 * rather than BaseColumns.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;

public class CitizenGradeContract implements LocallyGeneratedPrimaryKeyTableContract {
    public static final String TABLE_NAME = "citizengrades";

    //columns
    public static final String SERVER_ID = "codeId";
    public static final String SECTION_ID = "sectionId";
    public static final String REPORTING_TERM_ID = "reportingTermId";
    public static final String STORE_TYPE = "storeType";
    public static final String STUDENT_DCID = "studentDcId";

    /**
     * The constant SERVER_ID names the column codeId, so raw SQL must use codeId. storeType is
     * TINYINT, and the identifier columns are INTEGER.
     */
    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS " +
                    TABLE_NAME + " (" +
                    _ID + " INTEGER  NOT NULL PRIMARY KEY, " +
                    SERVER_ID + " INTEGER, " +
                    SECTION_ID + " INTEGER, " +
                    REPORTING_TERM_ID + " INTEGER, " +
                    STORE_TYPE + " TINYINT, " +
                    STUDENT_DCID + " INTEGER" +
                    ")";

    public static Uri getTableUri (final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }
}
