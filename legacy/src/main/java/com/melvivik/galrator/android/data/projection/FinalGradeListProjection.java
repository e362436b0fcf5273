/*
 * Describes a read view of each student's final grades, built from students, final grades,
 * sections, teachers and reporting terms. TABLE_PROJECTION is the join source, and PROJECTION_MAP
 * turns requested alias names into select-list expressions. SORT_OPTIONS and GROUP_OPTIONS are
 * prepared ORDER BY and GROUP BY texts over those same aliases, and getTableUri names the view as
 * a content URI.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class FinalGradeListProjection {

    // Table name
    public static final String TABLE_NAME = "finalgradelist";
    /**
     * All joins are inner, so a final grade drops out when its section, teacher or reporting term
     * has no matching row.
     */
    public static final String TABLE_PROJECTION = "students st JOIN finalgrades fg ON st._id = fg.studentDcId" +
            " JOIN sections s ON fg.sectionid= s._id JOIN teachers t ON t._id= s.teacherID " +
            "JOIN reportingterms rt ON rt._id= fg.reportingTermId";

    /**
     * Entry 0 orders by term end date, term abbreviation, course title, period and expression;
     * entry 1 starts with course title, period and expression. The constants taken from the
     * reporting-term and enrollment projections hold the same alias strings as this class's own.
     * The qualified names allow reading fields declared further down because they are compile-time
     * constants.
     */
    public static final String[] SORT_OPTIONS = {
            ReportingTermListProjection.REPORTING_TERM_END_DATE + " ASC, " +
                    ReportingTermListProjection.ABBREVIATION + " ASC, " +
                    FinalGradeListProjection.SECTION_TITLE + " ASC, " +
                    FinalGradeListProjection.PERIOD_SORT + " ASC, " +
                    SectionEnrollmentListProjection.SECTION_EXPRESSION + " ASC",
            FinalGradeListProjection.SECTION_TITLE + " ASC, " +
                    FinalGradeListProjection.PERIOD_SORT + " ASC, " +
                    FinalGradeListProjection.SECTION_EXPRESSION + " ASC, " +
                    ReportingTermListProjection.REPORTING_TERM_END_DATE + " ASC, " +
                    ReportingTermListProjection.ABBREVIATION + " ASC"
    };
    /**
     * Entry 0 groups by term abbreviation and entry 1 by course title, which are the leading sort
     * keys of the SORT_OPTIONS entry at the same index. Paired with the finalGradeCount expression
     * this gives one row per group: for example, three grades in term Q1 give one Q1 row with a
     * count of 3.
     */
    public static final String[] GROUP_OPTIONS = {
            FinalGradeListProjection.REPORTING_TERM_ABBREVIATION,
            FinalGradeListProjection.SECTION_TITLE
    };

    // Columns from the finalgradelist projection
    public static final String FINAL_GRADE_ID = "_id";
    public static final String STUDENT_DCID = "finalGradeStudentDcId";
    public static final String STUDENT_FIRST_NAME = "studentFirstName";
    public static final String STUDENT_PREFERRED_NAME = "studentPreferredName";
    public static final String REPORTING_TERM_TITLE = "reportingTermTitle";
    public static final String REPORTING_TERM_ABBREVIATION = "reportingTermAbbreviation";
    public static final String REPORTING_TERM_ID = "reportingTermId";
    public static final String REPORTING_TERM_START_DATE = "reportingTermStartDate";
    public static final String REPORTING_TERM_END_DATE = "reportingTermEndDate";
    public static final String SECTION_ID = "sectionId";
    public static final String SECTION_TITLE = "sectionTitle";
    public static final String TEACHER_FIRST_NAME = "teacherFirstName";
    public static final String TEACHER_LAST_NAME = "teacherLastName";
    public static final String SECTION_EXPRESSION = "sectionExpression";
    public static final String PERIOD_SORT = "periodSort";
    public static final String FINAL_GRADE = "finalGrade";
    public static final String FINAL_PERCENT = "finalPercent";
    public static final String SUPRESS_GRADES = "suppressGrades";
    public static final String SUPRESS_PERCENTS = "suppressPercents";
    public static final String DASHBOARD_TREND_STATUS = "dashBoardTrendStatus";
    public static final String DASHBOARD_STATUS_CHANGED_DATE = "dashBoardStatusChangedDate";

    // Columns from the FinalGrades table
    public static final String FINAL_GRADE_COUNT = "finalGradeCount";
    /**
     * Qualified form of the row key for use in conditions, since several joined tables have their
     * own _id and a bare _id would be ambiguous.
     */
    public static final String FINAL_GRADE_ID_FILTER = "fg._id";


    public static Uri getTableUri(String uriContent) {
        return Uri.parse("content://" + uriContent + "/" + TABLE_NAME);
    }

    /**
     * Keys are the alias names a caller asks for, and values are the expressions that produce
     * them. The _id entry starts with DISTINCT, which only parses when that expression opens the
     * select list, and then it applies to whole rows.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();
    static {

        // Projection of the finalgradelist columns
        PROJECTION_MAP.put(FINAL_GRADE_ID, "distinct " + FINAL_GRADE_ID_FILTER + " AS " + FINAL_GRADE_ID);
        PROJECTION_MAP.put(STUDENT_DCID, "st._id AS " + STUDENT_DCID);
        PROJECTION_MAP.put(STUDENT_FIRST_NAME, "st.firstName AS " + STUDENT_FIRST_NAME);
        PROJECTION_MAP.put(STUDENT_PREFERRED_NAME, "st.preferredNameLocal AS " + STUDENT_PREFERRED_NAME);
        PROJECTION_MAP.put(REPORTING_TERM_ABBREVIATION, "rt.abbreviation AS " + REPORTING_TERM_ABBREVIATION);
        PROJECTION_MAP.put(REPORTING_TERM_END_DATE, "rt.endDate AS " + REPORTING_TERM_END_DATE);
        PROJECTION_MAP.put(REPORTING_TERM_START_DATE, "rt.startDate AS " + REPORTING_TERM_START_DATE);
        PROJECTION_MAP.put(REPORTING_TERM_TITLE, "rt.title AS " + REPORTING_TERM_TITLE);
        PROJECTION_MAP.put(REPORTING_TERM_ID, "fg.reportingTermId AS " + REPORTING_TERM_ID);
        PROJECTION_MAP.put(SECTION_ID, "fg.sectionid AS " + SECTION_ID);
        PROJECTION_MAP.put(SECTION_TITLE, "s.schoolCourseTitle AS " + SECTION_TITLE);
        PROJECTION_MAP.put(SECTION_EXPRESSION, "s.expression AS " + SECTION_EXPRESSION);
        PROJECTION_MAP.put(PERIOD_SORT, "s.periodSort AS " + PERIOD_SORT);
        PROJECTION_MAP.put(TEACHER_FIRST_NAME, "t.firstName AS " + TEACHER_FIRST_NAME);
        PROJECTION_MAP.put(TEACHER_LAST_NAME, "t.lastName AS " + TEACHER_LAST_NAME);
        // Grade and percent are returned as stored. The term's suppress flags come back as
        // separate columns, and nothing here blanks these values.
        PROJECTION_MAP.put(FINAL_GRADE, "fg.grade AS " + FINAL_GRADE);
        PROJECTION_MAP.put(FINAL_PERCENT, "fg.percent AS " + FINAL_PERCENT);
        PROJECTION_MAP.put(SUPRESS_GRADES, "rt.suppressGrades AS " + SUPRESS_GRADES);
        PROJECTION_MAP.put(SUPRESS_PERCENTS, "rt.suppressPercents AS " + SUPRESS_PERCENTS);
        PROJECTION_MAP.put(DASHBOARD_TREND_STATUS, "fg.dashBoardTrendStatus AS " + DASHBOARD_TREND_STATUS);
        PROJECTION_MAP.put(DASHBOARD_STATUS_CHANGED_DATE, "fg.dashBoardStatusChangedDate AS " + DASHBOARD_STATUS_CHANGED_DATE);

        // Columns from the FinalGrades table
        PROJECTION_MAP.put(FINAL_GRADE_COUNT, "count(distinct " + FINAL_GRADE_ID_FILTER + ") AS " + FINAL_GRADE_COUNT);

    }
}
