/*
 * Names the assignments table and its columns, builds its CREATE TABLE statement for any table
 * name, and forms its content URI from a provider authority. TABLE_CREATE is the statement for the
 * standard name, built once when the class initializes.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;

public class AssignmentContract implements XTECompatibilityContract {
    public static final String TABLE_NAME = "assignments";

    //columns
    public static final String SECTION_ID = "sectionid";
    public static final String ASSIGNMENT_ID = "assignmentid";
    public static final String NAME = "name";
    public static final String ABBREVIATION = "abbreviation";
    /**
     * The column names mix case, with categoryId and dueDate beside sectionid. SQLite compares
     * identifiers without regard to ASCII case, so either spelling reaches the same column.
     */
    public static final String CATEGORY_ID = "categoryId";
    public static final String DUE_DATE = "dueDate";
    /**
     * Points and weight are REAL columns, so they hold floating-point values rather than exact
     * decimals.
     */
    public static final String POINTS_POSSIBLE = "pointspossible";
    public static final String WEIGHT = "weight";
    public static final String DESCRIPTION = "description";
    /**
     * The type and publish columns are TINYINT, which SQLite stores with integer affinity.
     */
    public static final String TYPE = "type";
    public static final String PUBLISH_STATE = "publishState";
    public static final String PUBLISH_ON_SPECIFIC_DATE = "publishonspecificdate";
    public static final String PUBLISH_DAYS_BEFORE_DUE = "publishDaysBeforeDue";
    public static final String PUBLISH_SCORES = "publishscores";
    public static final String INCLUDE_IN_FINAL_GRADES = "includeinfinalgrades";
    public static final String DASHBOARD_STATUS_CHANGED_DATE = "dashBoardStatusChangedDate";

    public static final String TABLE_CREATE = getTableCreationDDL(TABLE_NAME);


    /**
     * The tableName argument is inserted unquoted, so it must be a valid SQLite identifier. For
     * assignments_copy the result starts CREATE TABLE IF NOT EXISTS assignments_copy ( and lists
     * the same fifteen columns after _ID; an existing table of that name is left unchanged.
     */
    public static String getTableCreationDDL(String tableName) {

        return "CREATE TABLE IF NOT EXISTS " +
                tableName + " (" +
                _ID + " INTEGER  NOT NULL PRIMARY KEY, " +
                SECTION_ID + " INTEGER, " +
                ASSIGNMENT_ID + " INTEGER, " +
                NAME + " TEXT, " +
                ABBREVIATION + " TEXT, " +
                CATEGORY_ID + " INTEGER, " +
                DUE_DATE + " INTEGER, " +
                POINTS_POSSIBLE + " REAL, " +
                WEIGHT + " REAL, " +
                DESCRIPTION + " TEXT, " +
                TYPE + " TINYINT, " +
                PUBLISH_STATE + " TINYINT, " +
                PUBLISH_ON_SPECIFIC_DATE + " INTEGER, " +
                PUBLISH_DAYS_BEFORE_DUE + " TINYINT, " +
                PUBLISH_SCORES + " TINYINT, " +
                INCLUDE_IN_FINAL_GRADES + " TINYINT" +
                ")";
    }

    public static Uri getTableUri (final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }
}
