/*
 * Defines a virtual "teacherdetailcourses" table with one row per student enrollment, linking
 * section, term and teacher so that rows can be narrowed by teacher or student id. Each map entry
 * renames a joined column to its constant, and getTableUri gives the content URI for a provider
 * authority.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a sql query for retrieving course info for a given teacher with students info.
 */
public class TeacherStudentCourseProjection{

    public static final String TABLE_NAME = "teacherdetailcourses";
    /**
     * Here "se" is the enrollment table and "s" the section, unlike TeacherListProjection, where
     * "se" is the section. Sections with no matching term or teacher are dropped by the inner
     * joins.
     */
    public static final String TABLE_PROJECTION = "students st JOIN sectionenrollments se ON st._id=se.studentDcId JOIN sections s ON se.sectionId=s._id JOIN terms ter ON s.termID=ter.termID JOIN teachers tea ON s.teacherID=tea._id";
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    public static final String STUDENT_ID = "studentDcId";
    public static final String TEACHER_ID = "teacherID";
    /**
     * The section's id is exposed as "_id", while the teacher's id appears as "teacherID".
     */
    public static final String SECTION_ID = "_id";
    public static final String SECTION_TITLE = "courseTitle";
    public static final String SECTION_EXPRESSION = "courseExpression";
    public static final String TERM_ABBREV = "termAbbrev";
    public static final String TERM_TITLE = "termTitle";

    static {
        PROJECTION_MAP.put(STUDENT_ID, "st._id AS " + STUDENT_ID);
        PROJECTION_MAP.put(TEACHER_ID, "tea._id AS " + TEACHER_ID);
        PROJECTION_MAP.put(SECTION_ID, "s._id AS " + SECTION_ID);
        PROJECTION_MAP.put(SECTION_TITLE, "s.schoolCourseTitle AS " + SECTION_TITLE);
        PROJECTION_MAP.put(SECTION_EXPRESSION, "s.expression AS " + SECTION_EXPRESSION);
        PROJECTION_MAP.put(TERM_ABBREV, "ter.abbrev AS " + TERM_ABBREV);
        PROJECTION_MAP.put(TERM_TITLE, "ter.title AS " + TERM_TITLE);
    }

    public static Uri getTableUri(String providerAuthority) {
        return Uri.parse("content://" + providerAuthority + "/" + TABLE_NAME);
    }

}
