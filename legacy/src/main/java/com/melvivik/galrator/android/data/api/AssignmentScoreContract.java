/*
 * Names the assignment score table and its columns, builds its creation SQL for a given table
 * name, and gives its content URI; TABLE_CREATE applies the builder to assignmentscores.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;

public class AssignmentScoreContract implements XTECompatibilityContract {
    public static final String TABLE_NAME = "assignmentscores";

    //columns
    public static final String STUDENT_DCID = "studentDcId";
    public static final String ASSIGNMENT_ID = "assignmentId";
    /**
     * SCORE and PERCENT are created as TEXT, so SQLite orders them as strings: "10" sorts before
     * "9" unless a query casts them.
     */
    public static final String SCORE = "score";
    public static final String PERCENT = "percent";
    public static final String LETTER_GRADE = "letterGrade";
    public static final String COLLECTED = "collected";
    public static final String EXEMPT = "exempt";
    public static final String LATE = "late";
    public static final String MISSING = "missing";
    public static final String SCORE_TYPE = "scoretype";
    public static final String COMMENT = "comment";
    public static final String DASHBOARD_STATUS_CHANGED_DATE = "dashBoardStatusChangedDate";

    public static final String TABLE_CREATE = getTableCreationDDL(TABLE_NAME);

    /**
     * After _ID the columns are listed alphabetically rather than in declaration order. The flag
     * columns, such as exempt, late, missing and collected, are TINYINT; score and percent are
     * TEXT.
     */
    public static String getTableCreationDDL (String tableName) {

        return "CREATE TABLE IF NOT EXISTS " +
                tableName + " (" +
                _ID + " INTEGER  NOT NULL PRIMARY KEY, " +
                ASSIGNMENT_ID + " INTEGER, " +
                COLLECTED + " TINYINT, " +
                COMMENT + " TEXT, " +
                EXEMPT + " TINYINT, " +
                LATE + " TINYINT, " +
                LETTER_GRADE + " TEXT, " +
                MISSING + " TINYINT, " +
                PERCENT + " TEXT, " +
                SCORE + " TEXT, " +
                SCORE_TYPE + " TINYINT, " +
                STUDENT_DCID + " INTEGER" +
                ")";
    }

    public static Uri getTableUri (final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }
}
