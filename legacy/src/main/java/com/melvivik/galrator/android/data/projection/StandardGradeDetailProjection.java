/*
 * Describes one standards-based grade in full: the standard, its grade scale, the section and
 * teacher, the reporting term and the student. PROJECTION_MAP maps alias names to expressions over
 * the joined tables, and getTableUri builds the content URI; there are no sort or group options
 * here.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class StandardGradeDetailProjection {

    // Table name
    public static final String TABLE_NAME = "standardGradeDetail";
    /**
     * The enrollment join requires both the section and the student to match, so a standard grade
     * only appears when that student is enrolled in that section. Every join is inner, so a grade
     * missing its standard, scale, teacher or reporting term is dropped as well.
     */
    public static final String TABLE_PROJECTION = "students st JOIN standardgrades sg ON st._id = sg.studentDcId" +
            " JOIN standards std ON std._id = sg.standardId JOIN gradescales gs" +
            " ON gs._id = std.gradeScaleID JOIN sections s ON s._id = sg.sectionId JOIN " +
            "sectionenrollments se ON s._id = se.sectionId AND st._id = se.studentDcId JOIN teachers t" +
            " ON t._id = s.teacherID JOIN reportingterms rt ON rt._id = sg.reportingTermId";

    // Columns from the StandardGradeDetails table
    public static final String STANDARD_GRADE_ID = "_id";
    public static final String STUDENT_DCID = "studentDcid";
    public static final String REPORTING_TERM_ABBREVIATION = "reportingTermAbbreviation";
    public static final String SCHOOL_ID = "schoolId";
    public static final String SECTION_TITLE = "sectionTitle";
    public static final String SECTION_EXPRESSION = "sectionExpression";
    public static final String TEACHER_FIRST_NAME = "teacherFirstName";
    public static final String TEACHER_LAST_NAME = "teacherLastName";
    public static final String STANDARD_NAME = "standardName";
    public static final String STANDARD_DESCRIPTION = "standardDescription";
    public static final String STANDARD_GRADE = "standardGrade";
    public static final String STANDARD_GRADE_COMMENT = "standardGradeComment";
    public static final String GRADE_SCALE_ID = "gradeScaleId";
    public static final String GRADE_SCALE_NAME = "gradeScaleName";
    public static final String GRADE_SCALE_DESCRIPTION = "gradeScaleDescription";
    public static final String TEACHER_ID = "teacherId";
    /**
     * Qualified key for conditions, since students, standards, grade scales, sections, teachers
     * and reporting terms each bring their own _id.
     */
    public static final String STANDARD_GRADE_ID_FILTER = "sg._id";

    public static Uri getTableUri(String uriContent) {
        return Uri.parse("content://" + uriContent + "/" + TABLE_NAME);
    }

    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();

    static {
        // Projection data from the StandardGradesDetail table
        PROJECTION_MAP.put(STANDARD_GRADE_ID, STANDARD_GRADE_ID_FILTER + " AS " + STANDARD_GRADE_ID);
        PROJECTION_MAP.put(STUDENT_DCID, "st._id AS " + STUDENT_DCID);
        PROJECTION_MAP.put(REPORTING_TERM_ABBREVIATION, "rt.abbreviation AS " + REPORTING_TERM_ABBREVIATION);
        // schoolId is taken from the reporting term row.
        PROJECTION_MAP.put(SCHOOL_ID, "rt.schoolId AS " + SCHOOL_ID);
        PROJECTION_MAP.put(SECTION_TITLE, "s.schoolCourseTitle AS " + SECTION_TITLE);
        PROJECTION_MAP.put(SECTION_EXPRESSION, "s.expression AS " + SECTION_EXPRESSION);
        PROJECTION_MAP.put(TEACHER_ID, "t._id AS " + TEACHER_ID);
        PROJECTION_MAP.put(TEACHER_FIRST_NAME, "t.firstName AS " + TEACHER_FIRST_NAME);
        PROJECTION_MAP.put(TEACHER_LAST_NAME, "t.lastName AS " + TEACHER_LAST_NAME);
        PROJECTION_MAP.put(STANDARD_NAME, "std.name AS " + STANDARD_NAME);
        // standardGrade reads the entered value as stored, and nothing here checks it against the
        // joined grade scale.
        PROJECTION_MAP.put(STANDARD_GRADE, "sg.gradeEntered AS " + STANDARD_GRADE);
        PROJECTION_MAP.put(STANDARD_GRADE_COMMENT, "sg.comment AS " + STANDARD_GRADE_COMMENT);
        // gradeScaleId reads gs._id, which the join makes equal to std.gradeScaleID.
        PROJECTION_MAP.put(GRADE_SCALE_ID, "gs._id AS " + GRADE_SCALE_ID);
        PROJECTION_MAP.put(GRADE_SCALE_NAME, "gs.name AS " + GRADE_SCALE_NAME);
        PROJECTION_MAP.put(GRADE_SCALE_DESCRIPTION, "gs.description AS " + GRADE_SCALE_DESCRIPTION);
        PROJECTION_MAP.put(STANDARD_DESCRIPTION, "std.description AS " + STANDARD_DESCRIPTION);
    }

}
