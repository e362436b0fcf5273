/*
 * Names the columns of the sectionenrollments table, which links a student to a section with a
 * status and start and end dates, and builds its create statement and content URI.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;
import android.provider.BaseColumns;

public class SectionEnrollmentContract implements BaseColumns {

    public static final String TABLE_NAME = "sectionenrollments";

    public static final String SECTION_ID = "sectionId";
    public static final String STUDENT_DCID = "studentDcId";
    public static final String ENROLL_STAUS = "enrollStatus";
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";


    /**
     * Section and student ids are NOT NULL, so an enrollment row without both is rejected, while
     * nothing stops the same pair from appearing twice.
     */
    public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                                              + " ("

                                              + _ID + " INTEGER  NOT NULL PRIMARY KEY, "

                                              + SECTION_ID + " INTEGER NOT NULL, "
                                              + STUDENT_DCID + " INTEGER NOT NULL, "
                                              + ENROLL_STAUS + " INTEGER, "
                                              + START_DATE + " INTEGER, "
                                              + END_DATE + " INTEGER"

                                              + ")";

    public static Uri getTableUri(final String authority) {
        return (Uri.parse("content://" + authority + "/" + SectionEnrollmentContract.TABLE_NAME));
    }
}
