/*
 * Describes a single assignment together with its section, teacher and category. TABLE_PROJECTION
 * joins those tables from the assignment row, and PROJECTION_MAP maps each exposed column name to
 * the aliased SQL expression that produces it. The constants give callers those names, plus a
 * qualified id for filtering. getTableUri builds the content Uri for TABLE_NAME.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class AssignmentDetailProjection {

    public static final String TABLE_NAME = "assignmentdetail";

    /**
     * The inner joins drop an assignment whose section, or whose section's teacher, has no row.
     * The LEFT JOIN keeps assignments with no category, giving a null assignmentCategoryName. In
     * this view, alias t is teachers.
     */
    public static final String TABLE_PROJECTION =
            "assignments a JOIN " +
                    "sections s ON " +
            "a.sectionid" +
            "= s._id JOIN " +
                    "teachers t ON " +
            "t._id= s." +
                    "teacherID LEFT JOIN " +
                    "assignmentcategories" +
                    " ac ON a.categoryId= ac." +
                    "_id";

    /**
     * A plain HashMap gives no iteration order, and no entry here depends on position, unlike the
     * distinct entries in the list projections.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();
    static {
        final String aID = "a.";
        final String sID = "s.";
        final String tID = "t.";
        final String acID = "ac.";

        PROJECTION_MAP.put("assignmentAbbreviation", aID + "abbreviation" +
                " AS assignmentAbbreviation");
        PROJECTION_MAP.put("assignmentCategoryId", aID + "categoryId" +
                " AS assignmentCategoryId");
        PROJECTION_MAP.put("assignmentCategoryName", acID + "name" +
                " AS assignmentCategoryName");
        PROJECTION_MAP.put("assignmentDescription", aID + "description" +
                " AS assignmentDescription");
        PROJECTION_MAP.put("assignmentDueDate", aID + "dueDate" +
                " AS assignmentDueDate");
        // Several joined tables carry an _id column, so the key _id is mapped explicitly to the
        // assignment's id.
        PROJECTION_MAP.put("_id", aID + "_id AS _id");
        PROJECTION_MAP.put("assignmentName", aID + "name" +
                " AS assignmentName");
        PROJECTION_MAP.put("assignmentPointsPossible", aID + "pointspossible" +
                " AS assignmentPointsPossible");
        PROJECTION_MAP.put("publishScores", aID + "publishscores" +
                " AS publishScores");
        PROJECTION_MAP.put("sectionExpression", sID + "expression" +
                " AS sectionExpression");
        PROJECTION_MAP.put("sectionTitle", sID + "schoolCourseTitle" +
                " AS sectionTitle");
        PROJECTION_MAP.put("teacherFirstName", tID + "firstName" +
                " AS teacherFirstName");
        PROJECTION_MAP.put("teacherLastName", tID + "lastName" +
                " AS teacherLastName");
    }

    /**
     * Qualified column for WHERE clauses; a bare _id would be ambiguous because assignments,
     * sections, teachers and categories all expose _id in this join.
     */
    public static final String ASSIGNMENT_ID_FILTER = "a._id";
    public static final String ASSIGNMENT_ABBREVIATION = "assignmentAbbreviation";
    public static final String ASSIGNMENT_CATEGORY_ID = "assignmentCategoryId";
    public static final String ASSIGNMENT_CATEGORY_NAME = "assignmentCategoryName";
    public static final String ASSIGNMENT_DESCRIPTION = "assignmentDescription";
    public static final String ASSIGNMENT_DUE_DATE = "assignmentDueDate";
    public static final String ASSIGNMENT_ID = "_id";
    public static final String ASSIGNMENT_NAME = "assignmentName";
    public static final String ASSIGNMENT_POINTS_POSSIBLE = "assignmentPointsPossible";
    public static final String PUBLISH_SCORES = "publishScores";
    public static final String SECTION_EXPRESSION = "sectionExpression";
    public static final String SECTION_TITLE = "sectionTitle";
    public static final String TEACHER_FIRST_NAME = "teacherFirstName";
    public static final String TEACHER_LAST_NAME = "teacherLastName";

    /**
     * Retrieve the content Uri for the AssignmentDetailProjection
     *
     * @param pkgName ContentProvider authority from which table is being accessed
     * @return AssignmentDetailProjection content Uri
     */
    public static Uri getTableUri(final String pkgName) {
        return Uri.parse("content://" + pkgName + "/" + TABLE_NAME);
    }

}
