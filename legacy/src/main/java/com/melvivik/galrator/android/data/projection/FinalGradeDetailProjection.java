/*
 * Defines the query for one final grade's detail: a content URI, a FROM clause built from inner
 * joins around the finalgrades row, and a map from column constants to aliased SQL expressions.
 * The columns include the teacher's name and comment, the grade and percent, and the reporting
 * term's suppression flags. Keys equal their aliases, so one constant names both the requested
 * column and the result column.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Table containing detailed final grade information for a given Final Grade.
 */
public class FinalGradeDetailProjection {

    public static final String TABLE_NAME = "finalGradeDetail";

    public static Uri getTableUri(final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }

    /**
     * Every join is inner, so a grade appears only when its student, its section, that student's
     * enrollment in that section, the section's teacher and the reporting term all exist. Unlike
     * the dashboard query, it does not require sendingGrades to be 1.
     */
    public static final String TABLE_PROJECTION = "students st " +
            "JOIN finalgrades fg " +
            "ON st._id = fg.studentDcId " +
            "JOIN sections s " +
            "ON s._id = fg.sectionid " +
            "JOIN sectionenrollments se " +
            "ON s._id = se.sectionId AND st._id = se.studentDcId " +
            "JOIN teachers t " +
            "ON t._id = s.teacherID " +
            "JOIN reportingterms rt " +
            "ON rt._id = fg.reportingTermId";

    public static final String FINAL_GRADE_ID = "_id";
    /**
     * Qualified with fg because students, sections, teachers and reportingterms are also joined on
     * an _id here.
     */
    public static final String FINAL_GRADE_ID_FILTER = "fg." + FINAL_GRADE_ID;
    public static final String STUDENT_DCID = "studentDcid";
    public static final String REPORTING_TERM_ABBREVIATION = "reportingTermAbbreviation";
    public static final String REPORTING_TERM_ID = "reportingTermId";
    public static final String SECTION_TITLE = "sectionTitle";
    public static final String SECTION_EXPRESSION = "sectionExpression";
    public static final String SCHOOL_ID = "schoolId";
    public static final String TEACHER_ID = "teacherId";
    public static final String TEACHER_FIRST_NAME = "teacherFirstName";
    public static final String TEACHER_LAST_NAME = "teacherLastName";
    public static final String TEACHER_COMMENT = "teacherComment";
    public static final String FINAL_GRADE = "finalGrade";
    public static final String FINAL_PERCENT = "finalPercent";
    public static final String SUPRESS_GRADES = "suppressGrades";
    public static final String SUPRESS_PERCENTS = "suppressPercents";
    public static final String DASHBOARD_TREND_STATUS = "dashBoardTrendStatus";
    public static final String DASHBOARD_STATUS_CHANGED_DATE = "dashBoardStatusChangedDate";

    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();

    static {
        PROJECTION_MAP.put(FINAL_GRADE_ID, FINAL_GRADE_ID_FILTER + " AS " + FINAL_GRADE_ID);
        PROJECTION_MAP.put(STUDENT_DCID, "st._id AS " + STUDENT_DCID);
        PROJECTION_MAP.put(REPORTING_TERM_ABBREVIATION, "rt.abbreviation AS " + REPORTING_TERM_ABBREVIATION);
        // Read from the grade row; the join makes it equal to rt._id.
        PROJECTION_MAP.put(REPORTING_TERM_ID, "fg.reportingTermId AS " + REPORTING_TERM_ID);
        // The school comes from the reporting term, not from the section.
        PROJECTION_MAP.put(SCHOOL_ID, "rt.schoolId AS " + SCHOOL_ID);
        PROJECTION_MAP.put(SECTION_TITLE, "s.schoolCourseTitle AS " + SECTION_TITLE);
        PROJECTION_MAP.put(SECTION_EXPRESSION, "s.expression AS " + SECTION_EXPRESSION);
        PROJECTION_MAP.put(TEACHER_ID, "t._id AS " + TEACHER_ID);
        PROJECTION_MAP.put(TEACHER_FIRST_NAME, "t.firstName AS " + TEACHER_FIRST_NAME);
        PROJECTION_MAP.put(TEACHER_LAST_NAME, "t.lastName AS " + TEACHER_LAST_NAME);
        // The teacher comment is the grade row's commentValue column.
        PROJECTION_MAP.put(TEACHER_COMMENT, "fg.commentValue AS " + TEACHER_COMMENT);
        PROJECTION_MAP.put(FINAL_GRADE, "fg.grade AS " + FINAL_GRADE);
        PROJECTION_MAP.put(FINAL_PERCENT, "fg.percent AS " + FINAL_PERCENT);
        PROJECTION_MAP.put(SUPRESS_GRADES, "rt.suppressGrades AS " + SUPRESS_GRADES);
        PROJECTION_MAP.put(SUPRESS_PERCENTS, "rt.suppressPercents AS " + SUPRESS_PERCENTS);
        PROJECTION_MAP.put(DASHBOARD_TREND_STATUS, "fg.dashBoardTrendStatus AS " + DASHBOARD_TREND_STATUS);
        PROJECTION_MAP.put(DASHBOARD_STATUS_CHANGED_DATE, "fg.dashBoardStatusChangedDate AS " + DASHBOARD_STATUS_CHANGED_DATE);
    }

}
