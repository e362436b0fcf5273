/*
 * Names the columns of the standardgrades table and builds its create statement and content URI. A
 * row holds a grade and a comment, each with its own update time, three flag columns, and INTEGER
 * ids for the standard, reporting term, section and student. The statement comes from a method
 * that takes the table name, so the layout can be reused under another name.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;

public class StandardGradeContract implements XTECompatibilityContract {

    public static final String TABLE_NAME = "standardgrades";

    /**
     * TEXT affinity keeps whatever is entered as text, so the number 3 is stored as '3'.
     */
    public static final String GRADE_ENTERED = "gradeEntered";
    public static final String COMMENT = "comment";
    public static final String IS_MISSING = "isMissing";
    public static final String IS_EXEMPT = "isExempt";
    public static final String IS_LATE = "isLate";
    public static final String GRADE_LAST_UPDATED = "gradeLastUpdated";
    public static final String COMMENT_LAST_UPDATED = "commentLastUpdated";
    public static final String STANDARD_ID = "standardId";
    public static final String REPORTING_TERM_ID = "reportingTermId";
    public static final String SECTION_ID = "sectionId";
    public static final String GRADE_TYPE = "gradeType";
    public static final String STUDENT_DCID = "studentDcId";


    public static final String TABLE_CREATE = getTableCreationDDL(TABLE_NAME);
    
    public static String getTableCreationDDL(final String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName + " ("
               
               + _ID + " INTEGER  NOT NULL PRIMARY KEY, "

               + GRADE_ENTERED + " TEXT, "
               + COMMENT + " TEXT, "
               + IS_MISSING + " TINYINT, "
               + IS_EXEMPT + " TINYINT, "
               + IS_LATE + " TINYINT, "
               + GRADE_LAST_UPDATED + " INTEGER, "
               + COMMENT_LAST_UPDATED + " INTEGER, "
               + STANDARD_ID + " INTEGER, "
               + REPORTING_TERM_ID + " INTEGER, "
               + SECTION_ID + " INTEGER, "
               + GRADE_TYPE + " TINYINT, "
               + STUDENT_DCID + " INTEGER"
               + ")";
    }

    public static Uri getTableUri(final String authority) {
        return (Uri.parse("content://" + authority + "/" + StandardGradeContract.TABLE_NAME));
    }
}
