/*
 * Describes the dashboard query for a content provider: a content URI, a FROM clause that joins
 * students to their enrolled sections and, where present, their graded reporting terms and final
 * grades, and a map from each exposed column constant to the SQL expression that produces it. Each
 * map key equals the alias in its expression, so the constant a caller requests is also the name
 * of the result column. All members are static, and the map is filled once when the class is
 * initialised.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Table containing all student grades. Used for dashboard.
 */
public class DashboardListProjection {

    public static final String TABLE_NAME = "dashboard";

    public static Uri getTableUri(final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }

    /**
     * The inner joins keep only students enrolled in a section whose section and teacher rows
     * exist. The left joins then add the school and the term, a reporting term only when its
     * sendingGrades is 1, and the final grade for that exact student, section and reporting term.
     * A section with no such grade still yields a row, with null fg and rt columns.
     */
    public static final String TABLE_PROJECTION = "students st JOIN sectionenrollments se ON st._id = se.studentDcId JOIN sections s ON se.sectionId= s._id JOIN teachers t ON s.teacherID = t._id " +
            "LEFT JOIN schools sch ON s.schoolNumber = sch._id LEFT JOIN terms ter ON s.schoolNumber =ter.schoolNumber AND s.termID=ter.termId " +
            "LEFT JOIN reportingterms rt ON s.termID = rt.termid AND s.schoolNumber = rt.schoolid AND rt.sendingGrades = 1 " +
            "LEFT JOIN finalgrades fg ON s._id = fg.sectionid AND st._id = fg.studentDcId AND rt._id = fg.reportingTermId";


    public static final String FINAL_GRADE_ID = "_id";
    /**
     * Qualified with fg because students, sections, teachers, schools and reportingterms are all
     * joined on an _id here, so a bare _id would be ambiguous.
     */
    public static final String FINAL_GRADE_ID_FILTER = "fg." + FINAL_GRADE_ID;
    /**
     * Read from st._id rather than the grade row, so it is filled even when the left join finds no
     * final grade.
     */
    public static final String STUDENT_DCID = "finalGradeStudentDcId";
    public static final String STUDENT_FIRST_NAME = "studentFirstName";
    public static final String STUDENT_PREFERRED_NAME = "studentPreferredName";
    public static final String REPORTING_TERM_ABBREVIATION = "reportingTermAbbreviation";
    public static final String REPORTING_TERM_START_DATE = "reportingTermStartDate";
    public static final String REPORTING_TERM_END_DATE = "reportingTermEndDate";
    /**
     * SORT_OPTIONS holds one ordering on these aliases: sortOrder first, ties broken by the
     * earlier reporting-term end date, then by abbreviation. Two terms with sortOrder 1 come out
     * earliest end date first.
     */
    public static final String SORT_ORDER = "sortOrder";
    public static final String REPORTING_TERM_TITLE = "reportingTermTitle";
    public static final String REPORTING_TERM_ID = "reportingTermId";
    public static final String SENDING_GRADES = "sendingGrades";
    public static final String SECTION_ID = "sectionId";
    public static final String SECTION_TITLE = "sectionTitle";
    public static final String SECTION_EXPRESSION = "sectionExpression";
    public static final String PERIOD_SORT = "periodSort";
    public static final String TEACHER_FIRST_NAME = "teacherFirstName";
    public static final String TEACHER_LAST_NAME = "teacherLastName";
    public static final String FINAL_GRADE = "finalGrade";
    public static final String FINAL_PERCENT = "finalPercent";
    public static final String SUPRESS_GRADES = "suppressGrades";
    public static final String SUPRESS_PERCENTS = "suppressPercents";
    public static final String DASHBOARD_TREND_STATUS = "dashBoardTrendStatus";
    public static final String DASHBOARD_STATUS_CHANGED_DATE = "dashBoardStatusChangedDate";
    public static final String DASHBOARD_VIEWED_STATUS = "dashBoardViewedStatus";
    public static final String FINAL_GRADE_COUNT = "finalGradeCount";
    public static final String ATTENDANCE_DISABLED = "attendanceDisabled";
    public static final String FINAL_GRADES_DISABLED = "finalGradesDisabled";
    public static final String SECTION_TERM_START_DATE = "sectionTermStartDate";
    public static final String SECTION_TERM_END_DATE = "sectionTermEndDate";
    /**
     * Filled by a correlated subquery run again for each joined row. It matches attendance by
     * st.studentId, not st._id, and matches a.ccid against the enrollment's se._id. It gives 0
     * rather than null when nothing matches.
     */
    public static final String ABSENCE_COUNT = "absenceCount";

    /**
     * A HashMap, so iterating it gives no fixed column order.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();

    static {
        // DISTINCT is part of this expression, and SQL accepts it only at the head of the select
        // list, so a query using it must request _id first.
        PROJECTION_MAP.put(FINAL_GRADE_ID, "distinct " + FINAL_GRADE_ID_FILTER + " AS " + FINAL_GRADE_ID);
        PROJECTION_MAP.put(STUDENT_DCID, "st._id AS " + STUDENT_DCID);
        PROJECTION_MAP.put(STUDENT_FIRST_NAME, "st.firstName AS " + STUDENT_FIRST_NAME);
        PROJECTION_MAP.put(STUDENT_PREFERRED_NAME, "st.preferredNameLocal AS " + STUDENT_PREFERRED_NAME);
        PROJECTION_MAP.put(REPORTING_TERM_ABBREVIATION, "rt.abbreviation AS " + REPORTING_TERM_ABBREVIATION);
        PROJECTION_MAP.put(REPORTING_TERM_END_DATE, "rt.endDate AS " + REPORTING_TERM_END_DATE);
        PROJECTION_MAP.put(REPORTING_TERM_START_DATE, "rt.startDate AS " + REPORTING_TERM_START_DATE);
        PROJECTION_MAP.put(SORT_ORDER, "rt.sortOrder AS " + SORT_ORDER);
        PROJECTION_MAP.put(REPORTING_TERM_TITLE, "rt.title AS " + REPORTING_TERM_TITLE);
        PROJECTION_MAP.put(REPORTING_TERM_ID, "rt._id AS " + REPORTING_TERM_ID);
        PROJECTION_MAP.put(SENDING_GRADES, "rt.sendingGrades AS " + SENDING_GRADES);
        PROJECTION_MAP.put(SECTION_ID, "s._id AS " + SECTION_ID);
        PROJECTION_MAP.put(SECTION_TITLE, "s.schoolCourseTitle AS " + SECTION_TITLE);
        PROJECTION_MAP.put(SECTION_EXPRESSION, "s.expression AS " + SECTION_EXPRESSION);
        PROJECTION_MAP.put(PERIOD_SORT, "s.periodSort AS " + PERIOD_SORT);
        PROJECTION_MAP.put(SECTION_TERM_START_DATE, "ter.startDate AS " + SECTION_TERM_START_DATE);
        PROJECTION_MAP.put(SECTION_TERM_END_DATE, "ter.endDate AS " + SECTION_TERM_END_DATE);
        PROJECTION_MAP.put(TEACHER_FIRST_NAME, "t.firstName AS " + TEACHER_FIRST_NAME);
        PROJECTION_MAP.put(TEACHER_LAST_NAME, "t.lastName AS " + TEACHER_LAST_NAME);
        PROJECTION_MAP.put(FINAL_GRADE, "fg.grade AS " + FINAL_GRADE);
        PROJECTION_MAP.put(FINAL_PERCENT, "fg.percent AS " + FINAL_PERCENT);
        PROJECTION_MAP.put(SUPRESS_GRADES, "rt.suppressGrades AS " + SUPRESS_GRADES);
        PROJECTION_MAP.put(SUPRESS_PERCENTS, "rt.suppressPercents AS " + SUPRESS_PERCENTS);
        PROJECTION_MAP.put(DASHBOARD_TREND_STATUS, "fg.dashBoardTrendStatus AS " + DASHBOARD_TREND_STATUS);
        PROJECTION_MAP.put(DASHBOARD_STATUS_CHANGED_DATE, "fg.dashBoardStatusChangedDate AS " + DASHBOARD_STATUS_CHANGED_DATE);
        // An aggregate that counts distinct non-null grade ids in each group, so rows where the
        // left join found no grade add nothing. A group of three section rows, two of which have
        // grades, yields 2. Without a GROUP BY the whole result collapses to one row.
        PROJECTION_MAP.put(FINAL_GRADE_COUNT, "count(distinct " + FINAL_GRADE_ID_FILTER + ") AS " + FINAL_GRADE_COUNT);
        PROJECTION_MAP.put(ATTENDANCE_DISABLED, "sch.attendanceDisabled AS " + ATTENDANCE_DISABLED);
        PROJECTION_MAP.put(FINAL_GRADES_DISABLED, "sch.finalGradesDisabled AS " + FINAL_GRADES_DISABLED);

        // Number of absences (code type 2) recorded for the student in the enrolled section
        PROJECTION_MAP.put(ABSENCE_COUNT, "(SELECT count(*) " +
                "FROM attendance a " +
                "JOIN attendancecodes ac ON a.attCodeid= ac._id " +
                "WHERE st.studentId = a.studentid AND " +
                "a.ccid = se._id AND " +
                "ac.codeType = 2)  AS " + ABSENCE_COUNT);

    }

    // Sort options
    public static final String[] SORT_OPTIONS = {SORT_ORDER + " ASC, " + REPORTING_TERM_END_DATE + " ASC, " + REPORTING_TERM_ABBREVIATION + " ASC"};


}
