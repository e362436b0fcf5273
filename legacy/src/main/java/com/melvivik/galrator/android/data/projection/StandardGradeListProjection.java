/*
 * Lists standards-based grades per student across reporting terms and sections, joining students,
 * standard grades, standards, sections, teachers and reporting terms. PROJECTION_MAP maps alias
 * names to expressions, SORT_OPTIONS and GROUP_OPTIONS give prepared ORDER BY and GROUP BY texts
 * over those aliases, and getTableUri builds the content URI.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class StandardGradeListProjection {

    // Table name
    public static final String TABLE_NAME = "standardgradelist";
    /**
     * All joins are inner. There is no enrollment or grade scale join, so a grade appears even
     * when the student has no enrollment row for its section.
     */
    public static final String TABLE_PROJECTION = "students st JOIN standardgrades sg ON st._id = sg.studentDcId" +
            " JOIN standards stnd ON sg.standardId= stnd._id JOIN sections s ON sg.sectionId= s._id JOIN teachers t" +
            " ON t._id= s.teacherID JOIN reportingterms rt ON rt._id= sg.reportingTermId";

    /**
     * Entry 0 orders by term end date, term abbreviation, course title, period, expression and
     * finally standard name; entry 1 leads with course title, period and expression, then the
     * term. The constants borrowed from the reporting-term and enrollment projections hold the
     * same alias strings as this class's own. The qualified names allow reading fields declared
     * further down because they are compile-time constants. Two grades in the same term and
     * section therefore sort by standard name, so Algebra comes before Geometry.
     */
    public static final String[] SORT_OPTIONS = {
            ReportingTermListProjection.REPORTING_TERM_END_DATE + " ASC, " +
                    ReportingTermListProjection.ABBREVIATION + " ASC, " +
                    StandardGradeListProjection.SECTION_TITLE + " ASC, " +
                    StandardGradeListProjection.PERIOD_SORT + " ASC, " +
                    SectionEnrollmentListProjection.SECTION_EXPRESSION + " ASC, " +
                    StandardGradeListProjection.STANDARD_NAME + " ASC",
            StandardGradeListProjection.SECTION_TITLE + " ASC, " +
                    StandardGradeListProjection.PERIOD_SORT + " ASC, " +
                    StandardGradeListProjection.SECTION_EXPRESSION + " ASC, " +
                    ReportingTermListProjection.REPORTING_TERM_END_DATE + " ASC, " +
                    ReportingTermListProjection.ABBREVIATION + " ASC," +
                    StandardGradeListProjection.STANDARD_NAME+ " ASC"
    };
    /**
     * Entry 0 groups by term abbreviation and entry 1 by course title, which are the leading sort
     * keys of the SORT_OPTIONS entry at the same index.
     */
    public static final String[] GROUP_OPTIONS = {
            StandardGradeListProjection.REPORTING_TERM_ABBREVIATION,
            StandardGradeListProjection.SECTION_TITLE
    };

    // Columns from the standardgradelist projection
    public static final String STANDARD_GRADE_ID = "_id";
    public static final String STUDENT_DCID = "standardGradeStudentDcId";
    public static final String REPORTING_TERM_TITLE = "reportingTermTitle";
    public static final String REPORTING_TERM_ABBREVIATION = "reportingTermAbbreviation";
    public static final String REPORTING_TERM_START_DATE = "reportingTermStartDate";
    public static final String REPORTING_TERM_END_DATE = "reportingTermEndDate";
    public static final String SECTION_TITLE = "sectionTitle";
    public static final String SECTION_EXPRESSION = "sectionExpression";
    public static final String TEACHER_FIRST_NAME = "teacherFirstName";
    public static final String TEACHER_LAST_NAME = "teacherLastName";
    public static final String PERIOD_SORT = "periodSort";
    public static final String STANDARD_GRADE = "standardGrade";
    public static final String GRADE_SCALE_ID = "gradeScaleId";
    public static final String STANDARD_NAME = "standardName";


    // Columns from the StandardGrades table
    public static final String STANDARD_GRADE_ID_FILTER = "sg._id";


    public static Uri getTableUri(String uriContent) {
        return Uri.parse("content://" + uriContent + "/" + TABLE_NAME);
    }

    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();

    static {

        PROJECTION_MAP.put(STANDARD_GRADE_ID, STANDARD_GRADE_ID_FILTER + " AS " + STANDARD_GRADE_ID);
        PROJECTION_MAP.put(STUDENT_DCID, "st._id AS " + STUDENT_DCID);
        PROJECTION_MAP.put(REPORTING_TERM_ABBREVIATION, "rt.abbreviation AS " + REPORTING_TERM_ABBREVIATION);
        PROJECTION_MAP.put(REPORTING_TERM_END_DATE, "rt.endDate AS " + REPORTING_TERM_END_DATE);
        PROJECTION_MAP.put(REPORTING_TERM_START_DATE, "rt.startDate AS " + REPORTING_TERM_START_DATE);
        PROJECTION_MAP.put(REPORTING_TERM_TITLE, "rt.title AS " + REPORTING_TERM_TITLE);
        PROJECTION_MAP.put(SECTION_TITLE, "s.schoolCourseTitle AS " + SECTION_TITLE);
        PROJECTION_MAP.put(SECTION_EXPRESSION, "s.expression AS " + SECTION_EXPRESSION);
        PROJECTION_MAP.put(PERIOD_SORT, "s.periodSort AS " + PERIOD_SORT);
        PROJECTION_MAP.put(TEACHER_FIRST_NAME, "t.firstName AS " + TEACHER_FIRST_NAME);
        PROJECTION_MAP.put(TEACHER_LAST_NAME, "t.lastName AS " + TEACHER_LAST_NAME);
        PROJECTION_MAP.put(STANDARD_GRADE, "sg.gradeEntered AS " + STANDARD_GRADE);
        PROJECTION_MAP.put(STANDARD_NAME, "stnd.name AS " + STANDARD_NAME);
        // gradeScaleId comes straight from the standard's own grade scale column, so it is filled
        // even though no grade scale table is joined.
        PROJECTION_MAP.put(GRADE_SCALE_ID, "stnd.gradeScaleID AS " + GRADE_SCALE_ID);

    }
}
