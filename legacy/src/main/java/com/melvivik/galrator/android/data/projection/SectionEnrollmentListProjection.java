/*
 * Lists the sections a student is enrolled in, with course title, expression, period order,
 * teacher name and term dates. The join source and PROJECTION_MAP share their aliases with
 * SORT_OPTIONS, which offers two prepared ORDER BY texts, and getTableUri builds the content URI.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class SectionEnrollmentListProjection {

    // Table name
    public static final String TABLE_NAME = "sectionEnrollmentList";
    /**
     * The term join conditions appear in the opposite order from the section detail view, which
     * does not change the match. Sections without a term are kept, with null term dates.
     */
    public static final String TABLE_PROJECTION = "students st JOIN sectionenrollments se ON st._id=se.studentDcId JOIN sections s ON se.sectionId=s._id JOIN teachers t ON s.teacherID=t._id LEFT JOIN terms ter ON s.schoolNumber=ter.schoolNumber AND s.termID=ter.termId";

    /**
     * Entry 0 orders by period, expression, course title and term start date; entry 1 leads with
     * course title. The term start date is the final tie-breaker, and in SQLite a null date from
     * an unmatched term sorts before any value under ASC.
     */
    public static final String[] SORT_OPTIONS = {
            SectionEnrollmentListProjection.PERIOD_SORT + " ASC, " +
                    SectionEnrollmentListProjection.SECTION_EXPRESSION + " ASC, " +
                    SectionEnrollmentListProjection.SECTION_TITLE + " ASC, " +
                    SectionEnrollmentListProjection.SECTION_TERM_START_DATE + " ASC",

            SectionEnrollmentListProjection.SECTION_TITLE + " ASC, " +
                    SectionEnrollmentListProjection.PERIOD_SORT + " ASC, " +
                    SectionEnrollmentListProjection.SECTION_EXPRESSION + " ASC, " +
                    SectionEnrollmentListProjection.SECTION_TERM_START_DATE + " ASC"
    };

    // Columns from the sectionEnrollmentList table
    public static final String SECTION_ID = "_id";
    public static final String STUDENT_DCID = "studentDcid";
    public static final String SECTION_TITLE = "sectionTitle";
    public static final String SECTION_EXPRESSION = "sectionExpression";
    public static final String SECTION_TERM_START_DATE = "sectionTermStartDate";
    public static final String SECTION_TERM_END_DATE = "sectionTermEndDate";
    public static final String TEACHER_FIRST_NAME = "teacherFirstName";
    public static final String TEACHER_LAST_NAME = "teacherLastName";
    public static final String PERIOD_SORT = "periodSort";
    public static final String SCHOOL_ID = "schoolId";

    public static Uri getTableUri(String uriContent){
        return Uri.parse("content://" + uriContent + "/" + TABLE_NAME);
    }

    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();
    static{
        // schoolId comes from the section, so unlike the term columns it is filled even when no
        // term matches.
        PROJECTION_MAP.put(SCHOOL_ID, "s.schoolNumber AS " + SCHOOL_ID);
        PROJECTION_MAP.put(SECTION_EXPRESSION, "s.expression AS " + SECTION_EXPRESSION);
        PROJECTION_MAP.put(PERIOD_SORT, "s.periodSort AS " + PERIOD_SORT);
        PROJECTION_MAP.put(SECTION_ID, "s._id AS " + SECTION_ID);
        PROJECTION_MAP.put(SECTION_TITLE, "s.schoolCourseTitle AS " + SECTION_TITLE);
        PROJECTION_MAP.put(STUDENT_DCID, "st._id AS " + STUDENT_DCID);
        PROJECTION_MAP.put(TEACHER_FIRST_NAME, "t.firstName AS " + TEACHER_FIRST_NAME);
        PROJECTION_MAP.put(TEACHER_LAST_NAME, "t.lastName AS " + TEACHER_LAST_NAME);
        PROJECTION_MAP.put(SECTION_TERM_START_DATE, "ter.startDate AS " + SECTION_TERM_START_DATE);
        PROJECTION_MAP.put(SECTION_TERM_END_DATE, "ter.endDate AS " + SECTION_TERM_END_DATE);
    }
}
