package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class AssignmentListProjection {

    public static final String TABLE_NAME = "assignmentlist";

    /**
     * Yields one row per enrolled student and assignment of that student's section, so an
     * assignment appears once for each enrolled student in the join. The scores LEFT JOIN matches
     * on both assignment and student, so a row carries only that student's score, and an unscored
     * assignment still appears with a null score and letter grade. The category LEFT JOIN likewise
     * keeps uncategorised assignments. In this view, alias t is terms, joined on termId rather
     * than _id.
     */
    public static final String TABLE_PROJECTION =
            "students st JOIN " +
                    "sectionenrollments se ON " +
                    "st._id = se." +
                    "studentDcId JOIN " +
                    "sections s ON " +
                    "se.sectionId" +
                    "= s._id JOIN " +
                    "assignments a ON " +
                    "a.sectionid" +
                    "= s._id JOIN " +
                    "terms t ON " +
                    "t.termId= s." +
                    "termID LEFT JOIN " +
                    "assignmentscores ascr ON " +
                    "ascr.assignmentId= a." +
                    "_id" +
                    " AND st._id = ascr." +
                    "studentDcId LEFT JOIN " +
                    "assignmentcategories ac ON " +
                    "a.categoryId= ac." +
                    "_id";

    /**
     * A LinkedHashMap keeps insertion order on iteration, so the distinct entry added first stays
     * ahead of every other column.
     */
    public static final Map<String, String> PROJECTION_MAP = new LinkedHashMap<>();
    static {
        final String aID = "a.";
        final String schoolID = "st.";
        final String sID = "s.";
        final String tID = "t.";
        final String ascrID = "ascr.";
        final String acID = "ac.";


        // Always select distinct assignmentid
        PROJECTION_MAP.put("_id_dist", "distinct " + aID + "_id" +
                " AS _id");

        PROJECTION_MAP.put("_id", aID + "_id" +
                " AS _id");
        PROJECTION_MAP.put("assignmentStudentDcid", schoolID + "_id" +
                " AS assignmentStudentDcid");
        PROJECTION_MAP.put("studentFirstName", schoolID + "firstName" +
                " AS studentFirstName");
        PROJECTION_MAP.put("studentPreferredName", schoolID + "preferredNameLocal" +
                " AS studentPreferredName");
        PROJECTION_MAP.put("assignmentName", aID + "name" +
                " AS assignmentName");
        PROJECTION_MAP.put("sectionTitle", sID + "schoolCourseTitle" +
                " AS sectionTitle");
        PROJECTION_MAP.put("sectionExpression", sID + "expression" +
                " AS sectionExpression");
        PROJECTION_MAP.put("periodSort", sID + "periodSort" +
                " AS periodSort");
        PROJECTION_MAP.put("assignmentSectionId", aID + "sectionid" +
                " AS assignmentSectionId");
        PROJECTION_MAP.put("sectionTermAbbreviation", tID + "abbrev" +
                " AS sectionTermAbbreviation");
        PROJECTION_MAP.put("assignmentCategoryName", acID + "name" +
                " AS assignmentCategoryName");
        PROJECTION_MAP.put("assignmentLetterGrade", ascrID + "letterGrade" +
                " AS assignmentLetterGrade");
        PROJECTION_MAP.put("assignmentPointsPossible", aID + "pointspossible" +
                " AS assignmentPointsPossible");
        PROJECTION_MAP.put("assignmentScore", ascrID + "score" +
                " AS assignmentScore");
        PROJECTION_MAP.put("assignmentDueDate", aID + "dueDate" +
                " AS assignmentDueDate");
        PROJECTION_MAP.put("publishScores", aID + "publishscores" +
                " AS publishScores");
        PROJECTION_MAP.put("assignmentDashBoardStatusChangedDate", aID + "dashBoardStatusChangedDate" +
                " AS assignmentDashBoardStatusChangedDate");
        // Aggregate that counts each assignment id once per group. If two students share a section
        // with three assignments due the same day, grouping by assignmentDueDate gives 6 joined
        // rows but a count of 3.
        PROJECTION_MAP.put("assignmentCount", "count(distinct " + aID + "_id" +
                ") AS assignmentCount");
        PROJECTION_MAP.put("assignmentScoreDashBoardStatusChangedDate", ascrID + "dashBoardStatusChangedDate" +
                " AS assignmentScoreDashBoardStatusChangedDate");

    }

    /**
     * Qualified id for WHERE clauses, since students, sections, assignments and categories in this
     * join each expose _id.
     */
    public static final String ASSIGNMENT_ID_FILTER = "a._id";
    public static final String ASSIGNMENT_ID_DISTINCT = "_id_dist";
    public static final String ASSIGNMENT_ID = "_id";
    public static final String STUDENT_DCID = "assignmentStudentDcid";
    public static final String STUDENT_FIRST_NAME = "studentFirstName";
    public static final String STUDENT_PREFERRED_NAME = "studentPreferredName";
    public static final String ASSIGNMENT_NAME = "assignmentName";
    public static final String SECTION_TITLE = "sectionTitle";
    public static final String SECTION_EXPRESSION = "sectionExpression";
    public static final String PERIOD_SORT = "periodSort";
    public static final String ASSIGNMENT_SECTION_ID = "assignmentSectionId";
    public static final String SECTION_TERM_ABBREVIATION = "sectionTermAbbreviation";
    public static final String ASSIGNMENT_CATEGORY_NAME = "assignmentCategoryName";
    public static final String ASSIGNMENT_LETTER_GRADE = "assignmentLetterGrade";
    public static final String ASSIGNMENT_POINTS_POSSIBLE = "assignmentPointsPossible";
    public static final String ASSIGNMENT_SCORE = "assignmentScore";
    public static final String ASSIGNMENT_DUE_DATE = "assignmentDueDate";
    public static final String PUBLISH_SCORES = "publishScores";
    public static final String ASSIGNMENT_DASHBOARD_STATUS_CHANGED_DATE = "assignmentDashBoardStatusChangedDate";
    public static final String ASSIGNMENT_SCORE_DASHBOARD_STATUS_CHANGED_DATE = "assignmentScoreDashBoardStatusChangedDate";
    public static final String ASSIGNMENT_COUNT = "assignmentCount";

    /**
     * Each entry is a complete ORDER BY clause chosen by index. Due dates sort newest first while
     * text and period keys ascend, and later keys only break ties among earlier ones.
     */
    public static final String[] SORT_OPTIONS = {
            ASSIGNMENT_DUE_DATE + " DESC, " +
                    SECTION_TITLE + " ASC, " +
                    PERIOD_SORT + " ASC, " +
                    SECTION_EXPRESSION + " ASC, " +
                    SECTION_TERM_ABBREVIATION + " ASC, " +
                    ASSIGNMENT_NAME + " ASC",
            SECTION_TITLE + " ASC, " +
                    PERIOD_SORT + " ASC, " +
                    SECTION_EXPRESSION + " ASC, " +
                    SECTION_TERM_ABBREVIATION + " ASC, " +
                    ASSIGNMENT_DUE_DATE + " DESC, " +
                    ASSIGNMENT_NAME + " ASC",
            PERIOD_SORT + " ASC, " +
                    SECTION_EXPRESSION + " ASC, " +
                    SECTION_TITLE + " ASC, " +
                    ASSIGNMENT_DUE_DATE + " DESC, " +
                    ASSIGNMENT_NAME + " ASC",

    };

    /**
     * Index-aligned with SORT_OPTIONS. Due date leads sort 0 and section title leads sort 1, so
     * rows sharing that value are adjacent in those orders; section expression is the second key
     * of sort 2, after periodSort.
     */
    public static final String[] GROUP_OPTIONS = {
            ASSIGNMENT_DUE_DATE,
            SECTION_TITLE,
            SECTION_EXPRESSION,
    };

    /**
     * Retrieve the content Uri for the AssignmentListProjection
     *
     * @param pkgName ContentProvider authority from which table is being accessed
     * @return AssignmentListProjection content Uri
     */
    public static Uri getTableUri(final String pkgName) {
        return Uri.parse("content://" + pkgName + "/" + TABLE_NAME);
    }

}
