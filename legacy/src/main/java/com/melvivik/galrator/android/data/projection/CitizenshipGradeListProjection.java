/*
 * Describes a student's citizenship grades with the code, section, teacher and reporting term each
 * grade refers to. TABLE_PROJECTION joins those tables from the grade rows, and PROJECTION_MAP
 * maps exposed column names to aliased SQL expressions. The constants give callers those names,
 * plus a qualified id for filtering. SORT_OPTIONS and GROUP_OPTIONS offer index-aligned ordering
 * and grouping choices, and getTableUri builds the content Uri for TABLE_NAME.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class CitizenshipGradeListProjection {

    public static final String TABLE_NAME = "citizenshipgradelist";

    /**
     * Every join is inner, so a grade is listed only when its student, code, section, the
     * section's teacher and its reporting term all have rows. In this view, alias t is teachers.
     */
    public static final String TABLE_PROJECTION =
            "students st JOIN " +
                    "citizengrades cg ON " +
                    "st._id = cg." +
                    "studentDcId JOIN " +
                    "citizencodes cc ON " +
                    "cg.codeId" +
                        "= cc._id JOIN " +
                    "sections s ON " +
                    "cg.sectionId= s." +
                        "_id JOIN " +
                    "teachers t ON " +
                    "t._id= s." +
                        "teacherID JOIN " +
                    "reportingterms rt ON " +
                    "rt._id" +
                        "= cg.reportingTermId";

    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();
    static {
        final String cgID = "cg.";
        final String cgstudentID = "st.";
        final String rtID = "rt.";
        final String sID = "s.";
        final String tID = "t.";
        final String ccID = "cc.";

        // _id comes from the grade row, while the student's _id is exposed separately as
        // citizenshipGradeStudentDcId, so the two do not share a name.
        PROJECTION_MAP.put("_id", cgID + "_id AS _id");
        PROJECTION_MAP.put("citizenshipGradeStudentDcId", cgstudentID
                        + "_id AS citizenshipGradeStudentDcId");
        PROJECTION_MAP.put("reportingTermAbbreviation", rtID + "abbreviation" +
                " AS reportingTermAbbreviation");
        PROJECTION_MAP.put("reportingTermEndDate", rtID + "endDate AS reportingTermEndDate");
        PROJECTION_MAP.put("reportingTermStartDate", rtID + "startDate AS reportingTermStartDate");
        PROJECTION_MAP.put("reportingTermTitle", rtID + "title AS reportingTermTitle");
        PROJECTION_MAP.put("sectionTitle", sID + "schoolCourseTitle AS sectionTitle");
        PROJECTION_MAP.put("sectionExpression", sID + "expression AS sectionExpression");
        PROJECTION_MAP.put("periodSort", sID + "periodSort AS periodSort");
        PROJECTION_MAP.put("teacherFirstName", tID + "firstName AS teacherFirstName");
        PROJECTION_MAP.put("teacherLastName", tID + "lastName AS teacherLastName");
        PROJECTION_MAP.put("citizenshipCode", ccID + "codeName AS citizenshipCode");
        PROJECTION_MAP.put("citizenshipDescription", ccID + "description" +
                " AS citizenshipDescription");

    }

    public static final String CITIZENSHIP_GRADE_ID = "_id";
    /**
     * Qualified id for WHERE clauses; students, grades, codes, sections, teachers and reporting
     * terms in this join each expose _id.
     */
    public static final String CITIZENSHIP_GRADE_ID_FILTER = "cg._id";
    public static final String STUDENT_DCID = "citizenshipGradeStudentDcId";
    public static final String REPORTING_TERM_ABBREVIATION = "reportingTermAbbreviation";
    public static final String REPORTING_TERM_END_DATE = "reportingTermEndDate";
    public static final String REPORTING_TERM_START_DATE = "reportingTermStartDate";
    public static final String REPORTING_TERM_TITLE = "reportingTermTitle";
    public static final String SECTION_TITLE = "sectionTitle";
    public static final String SECTION_EXPRESSION = "sectionExpression";
    public static final String PERIOD_SORT = "periodSort";
    public static final String TEACHER_FIRST_NAME = "teacherFirstName";
    public static final String TEACHER_LAST_NAME = "teacherLastName";
    public static final String CITIZENSHIP_CODE = "citizenshipCode";
    public static final String CITIZENSHIP_DESCRIPTION = "citizenshipDescription";

    /**
     * Both orders ascend on every key. The first lists by reporting term end date, then
     * abbreviation, before section; the second lists by section title, period and expression
     * before term.
     */
    public static final String[] SORT_OPTIONS = {
            REPORTING_TERM_END_DATE + " ASC, " +
                    REPORTING_TERM_ABBREVIATION + " ASC, " +
                    SECTION_TITLE + " ASC, " +
                    PERIOD_SORT + " ASC, " +
                    SECTION_EXPRESSION + " ASC",
            SECTION_TITLE + " ASC, " +
                    PERIOD_SORT + " ASC, " +
                    SECTION_EXPRESSION + " ASC, " +
                    REPORTING_TERM_END_DATE + " ASC, " +
                    REPORTING_TERM_ABBREVIATION + " ASC",
    };

    /**
     * Aligned by index with SORT_OPTIONS: the term abbreviation follows end date in sort 0, and
     * the section title leads sort 1, which keeps rows of one section adjacent in that order.
     */
    public static final String[] GROUP_OPTIONS = {
            REPORTING_TERM_ABBREVIATION,
            SECTION_TITLE,
    };

    /**
     * Retrieve the content Uri for the CitizenshipGradeListProjection
     *
     * @param pkgName ContentProvider authority from which table is being accessed
     * @return CitizenshipGradeListProjection content Uri
     */
    public static Uri getTableUri(final String pkgName) {
        return Uri.parse("content://" + pkgName + "/" + TABLE_NAME);
    }

}
