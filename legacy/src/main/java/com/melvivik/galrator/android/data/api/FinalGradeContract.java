/*
 * Names the final grade table and its columns, builds its creation SQL for any table name, and
 * forms its content URI. The builder creates _ID and the eight columns from studentDcId to
 * storeType; the dashboard, archive, teacher and course names declared below are not among them.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;

public class FinalGradeContract implements LocallyGeneratedPrimaryKeyTableContract {
    public static final String TABLE_NAME = "finalgrades";

    //columns
    public static final String STUDENT_DCID = "studentDcId";
    public static final String SECTION_ID = "sectionid";
    public static final String REPORTING_TERM_ID = "reportingTermId";
    public static final String DATE_STORED = "dateStored";
    public static final String GRADE = "grade";
    /**
     * percent is REAL here, whereas the assignment score table stores its percent as TEXT.
     */
    public static final String PERCENT = "percent";
    public static final String COMMENT_VALUE = "commentValue";
    public static final String STORE_TYPE = "storeType";

    public static final String DASHBOARD_STATUS_CHANGED_DATE = "dashBoardStatusChangedDate";
    public static final String IS_ARCHIVED = "isArchived";
    public static final String DASHBOARD_TREND_STATUS = "dashBoardTrendStatus";

    public static final String TEACHER_NAME = "teacherName";
    public static final String COURSE_NAME = "courseName";
    public static final String COURSE_NUMBER = "courseNumber";

    public static final String TABLE_CREATE = getTableCreationDDL(TABLE_NAME);

    /**
     * With tableName finalgrades_copy it returns CREATE TABLE IF NOT EXISTS finalgrades_copy (...)
     * holding the same nine columns, _ID included. The name is inserted unquoted.
     */
    public static String getTableCreationDDL (String tableName) {

        return "CREATE TABLE IF NOT EXISTS " +
                tableName + " (" +
                _ID + " INTEGER  NOT NULL PRIMARY KEY, " +
                SECTION_ID + " INTEGER, " +
                REPORTING_TERM_ID + " INTEGER, " +
                DATE_STORED + " INTEGER, " +
                GRADE + " TEXT, " +
                PERCENT + " REAL, " +
                COMMENT_VALUE + " TEXT, " +
                STORE_TYPE + " TINYINT, " +
                STUDENT_DCID + " INTEGER" +
                ")";

    }

    public static Uri getTableUri (final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }
}
