/*
 * Names the columns of the students table and builds its create statement and content URI. A row
 * holds the student id, name parts, birth date, gender, ethnicity, grade level, photo state, meal
 * balances, GPA, current term and school id.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;
import android.provider.BaseColumns;

public class StudentContract implements BaseColumns {

    public static final String TABLE_NAME = "students";

    /**
     * The server student id is the only column besides _id declared NOT NULL.
     */
    public static final String STUDENT_ID = "studentId";
    public static final String SCHOOL_ID = "schoolId";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String MIDDLE_NAME = "middleName";
    public static final String PREFERRED_NAME = "preferredNameLocal";

    /**
     * The photo flags are INTEGER columns, so booleans are kept as integers, and the photo date is
     * an INTEGER as well.
     */
    public static final String IS_PHOTO_DELETED = "isPhotoDeletedLocal";
    public static final String IS_PHOTO_CUSTOMIZED = "isPhotoCustomizedLocal";
    public static final String DOB = "dob";
    public static final String GENDER = "gender";
    public static final String ETHNICITY = "ethnicity";
    public static final String GRADE_LEVEL = "gradeLevel";
    public static final String PHOTO_DATE = "photoDate";

    /**
     * Meal balances are REAL and stored as floating point. Current GPA and term are TEXT, so a GPA
     * inserted as the string '3.50' keeps its trailing zero.
     */
    public static final String CURRENT_MEAL_BALANCE = "currentMealBalance";
    public static final String STARTING_MEAL_BALANCE = "startingMealBalance";
    public static final String CURRENT_GPA = "currentGPA";
    public static final String CURRENT_TERM = "currentTerm";
    public static final String GUARDIAN_ACCESS_DISABLED = "guardianAccessDisabled";



    /**
     * The column order in the statement differs from the order of the constants above. Queries
     * that name their columns are unaffected, and only SELECT * results follow this order.
     */
    public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                                              + " ("

                                              + _ID + " INTEGER  NOT NULL PRIMARY KEY, "

                                              + STUDENT_ID + " INTEGER NOT NULL, "
                                              + FIRST_NAME + " TEXT, "
                                              + LAST_NAME + " TEXT, "
                                              + MIDDLE_NAME + " TEXT, "
                                              + PREFERRED_NAME + " TEXT, "
                                              + GENDER + " TEXT, "
                                              + DOB + " INTEGER, "
                                              + ETHNICITY + " TEXT, "
                                              + GRADE_LEVEL + " INTEGER, "
                                              + PHOTO_DATE + " INTEGER, "
                                              + IS_PHOTO_DELETED + " INTEGER, "
                                              + IS_PHOTO_CUSTOMIZED + " INTEGER, "
                                              + CURRENT_MEAL_BALANCE + " REAL, "
                                              + STARTING_MEAL_BALANCE + " REAL, "
                                              + CURRENT_GPA + " TEXT, "
                                              + CURRENT_TERM + " TEXT, "
                                              + SCHOOL_ID + " INTEGER"

                                              + ")";

    public static Uri getTableUri(final String authority) {
        return (Uri.parse("content://" + authority + "/" + StudentContract.TABLE_NAME));
    }
}
