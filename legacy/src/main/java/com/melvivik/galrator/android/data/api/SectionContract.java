/*
 * Names the columns of the sections table and builds its create statement and content URI. Each
 * row holds text fields such as the section number, expression and room, plus INTEGER school
 * number, term and teacher ids, and the course code and title.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;
import android.provider.BaseColumns;

public class SectionContract implements BaseColumns {

    public static final String TABLE_NAME = "sections";

    /**
     * The section number is TEXT, so values sort as strings, e.g. '10' comes before '2'.
     */
    public static final String SECTION_NUM = "sectionNum";
    public static final String DESCRIPTION = "description";
    public static final String EXPRESSION = "expression";
    public static final String ROOM_NAME = "roomName";
    public static final String SCHOOL_NUMBER = "schoolNumber";
    /**
     * The stored column name is termID, and SQLite matches column names case-insensitively, so
     * termid also finds it.
     */
    public static final String TERM_ID = "termID";
    public static final String TEACHER_ID = "teacherID";
    public static final String COURSE_CODE = "courseCode";
    public static final String SCHOOL_COURSE_TITLE = "schoolCourseTitle";
    public static final String PERIOD_SORT = "periodSort";



    /**
     * Apart from _id no column is NOT NULL, so any section field may be null.
     */
    public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                                              + " ("

                                              + _ID + " INTEGER  NOT NULL PRIMARY KEY, "

                                              + SECTION_NUM + " TEXT, "
                                              + DESCRIPTION + " TEXT, "
                                              + EXPRESSION + " TEXT, "
                                              + ROOM_NAME + " TEXT, "
                                              + SCHOOL_NUMBER + " INTEGER,"
                                              + TERM_ID + " INTEGER, "
                                              + TEACHER_ID + " INTEGER, "
                                              + COURSE_CODE + " TEXT, "
                                              + SCHOOL_COURSE_TITLE + " TEXT"

                                              + ")";

    public static Uri getTableUri(final String authority) {
        return (Uri.parse("content://" + authority + "/" + TABLE_NAME));
    }
}
