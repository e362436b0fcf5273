/*
 * Names the columns of the schools table and builds its create statement and content URI. A row
 * holds the school's id, names, a free-form address plus split address parts, the low and high
 * grades, map metadata and a set of TINYINT flags. TABLE_CREATE is assembled once, when the class
 * initializes, from the column name values present at that moment.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;
import android.provider.BaseColumns;

public class SchoolContract implements BaseColumns {

    public static final String TABLE_NAME = "schools";

    /**
     * These column names are static but not final, so they are not compile-time constants.
     * TABLE_CREATE reads them during class initialization and must stay declared after them, and a
     * later reassignment would change queries that read the field but not the statement already
     * built.
     */
    public static String SCHOOL_ID = "schoolId";
    public static String NAME = "name";
    public static String ABBREVIATION = "abbreviation";
    public static String ADDRESS = "address";

    /**
     * The split address parts are TEXT columns separate from ADDRESS; nothing here derives one
     * from the other.
     */
    public static String SCHOOL_ADDRESS = "schooladdress";
    public static String SCHOOL_CITY = "schoolcity";
    public static String SCHOOL_STATE = "schoolstate";
    public static String SCHOOL_ZIP = "schoolzip";
    public static String SCHOOL_PHONE = "schoolphone";
    public static String SCHOOL_FAX = "schoolfax";
    public static String SCHOOL_COUNTRY = "schoolcountry";

    /**
     * Low and high grades are INTEGER columns, so numeric values compare as numbers, e.g. 9 sorts
     * before 12.
     */
    public static String LOW_GRADE = "lowGrade";
    public static String HIGH_GRADE = "highGrade";

    public static String SCHOOL_MAP_MODIFIED_DATE = "schoolMapModifiedDate";
    public static final String MAP_MIME_TYPE = "mapMimeType";

    // feature flags, stored as TINYINT
    public static final String FINAL_GRADES_DISABLED = "finalGradesDisabled";
    public static final String STANDARDS_DISABLED = "standardsDisabled";
    public static final String CITIZENSHIP_DISABLED = "citizenshipDisabled";
    public static final String ASSIGNMENTS_DISABLED = "assignmentsDisabled";
    public static final String ATTENDACE_DISABLED = "attendanceDisabled";
    public static final String FEES_DISABLED = "feesDisabled";
    public static final String MEALS_DISABLED = "mealsDisabled";
    public static final String EMAIL_ALERTS_DISABLED = "emailalertsDisabled";
    public static final String CURRENT_GPA_DISABLED = "currentGpaDisabled";
    public static final String PUSH_ATTENDANCE_DISABLED = "pushAttendanceDisabled";
    public static final String PUSH_GRADE_DISABLED = "pushGradeDisabled";
    public static final String ACTIVITIES_DISABLED = "activitiesDisabled";

    public static final String SCHOOL_DISABLED = "schoolDisabled";
    public static final String SCHOOL_DISABLED_MESSAGE = "schoolDisabledMessage";
    public static final String SCHOOL_DISABLED_TITLE = "schoolDisabledTitle";

    /**
     * The TINYINT flags get INTEGER affinity in SQLite because the type name contains INT, so they
     * read back as integers. _id is INTEGER PRIMARY KEY, which aliases the rowid, so an insert
     * that omits it receives the next id.
     */
    public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                                              + " ("

                                              + _ID + " INTEGER  NOT NULL PRIMARY KEY, "

                                              + SCHOOL_ID + " INTEGER, "
                                              + NAME + " TEXT, "
                                              + ABBREVIATION + " TEXT, "
                                              + ADDRESS + " TEXT, "

                                              + SCHOOL_ADDRESS + " TEXT, "
                                              + SCHOOL_CITY + " TEXT, "
                                              + SCHOOL_STATE + " TEXT, "
                                              + SCHOOL_ZIP + " TEXT, "
                                              + SCHOOL_PHONE + " TEXT, "
                                              + SCHOOL_FAX + " TEXT, "
                                              + SCHOOL_COUNTRY + " TEXT, "

                                              + LOW_GRADE + " INTEGER, "
                                              + HIGH_GRADE + " INTEGER, "

                                              + SCHOOL_MAP_MODIFIED_DATE + " INTEGER, "
                                              + MAP_MIME_TYPE + " TEXT, "

                                              + FINAL_GRADES_DISABLED + " TINYINT, "
                                              + STANDARDS_DISABLED + " TINYINT, "
                                              + CITIZENSHIP_DISABLED + " TINYINT, "
                                              + ASSIGNMENTS_DISABLED + " TINYINT, "
                                              + ATTENDACE_DISABLED + " TINYINT, "
                                              + FEES_DISABLED + " TINYINT, "
                                              + MEALS_DISABLED + " TINYINT, "
                                              + EMAIL_ALERTS_DISABLED + " TINYINT, "
                                              + CURRENT_GPA_DISABLED + " TINYINT, "
                                              + PUSH_ATTENDANCE_DISABLED + " TINYINT, "
                                              + PUSH_GRADE_DISABLED + " TINYINT"

                                              + ")";

    public static Uri getTableUri(final String authority) {
        return (Uri.parse("content://" + authority + "/" + SchoolContract.TABLE_NAME));
    }
}
