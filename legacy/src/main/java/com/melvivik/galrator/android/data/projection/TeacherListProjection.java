/*
 * Defines a virtual "teacherlist" table that follows each student through section enrollments and
 * sections to the teachers of those sections. It exposes teacher name, email, school number and
 * course title per row, and getTableUri gives its content URI for a provider authority.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class TeacherListProjection {

    public static final String TABLE_NAME = "teacherlist";
    /**
     * All inner joins give one row per enrollment, so a teacher who teaches a student in two
     * sections appears twice, once per course title.
     */
    public static final String TABLE_PROJECTION = "students st JOIN sectionenrollments seen ON st._id=seen.studentDcId JOIN sections se ON seen.sectionId=se._id JOIN teachers te ON se.teacherID=te._id";

    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    public static final String STUDENT_DCID = "studentDcid";
    /**
     * The teacher's id is exposed as "_id" and the student's as "studentDcid", so "_id" repeats
     * across rows when a teacher repeats.
     */
    public static final String TEACHER_ID = "_id";
    public static final String SCHOOL_NUMBER = "schoolNumber";
    public static final String TEACHER_FIRST_NAME = "teacherFirstName";
    public static final String TEACHER_LAST_NAME= "teacherLastName";
    public static final String TEACHER_EMAIL= "teacherEmail";
    public static final String SECTION_SCHOOL_COURSE_TITLE = "sectionSchoolCourseTitle";

    static {
        PROJECTION_MAP.put(STUDENT_DCID, "st._id AS " + STUDENT_DCID);
        PROJECTION_MAP.put(TEACHER_ID, "te._id AS " + TEACHER_ID);
        PROJECTION_MAP.put(SCHOOL_NUMBER, "se.schoolNumber AS " + SCHOOL_NUMBER);
        PROJECTION_MAP.put(TEACHER_FIRST_NAME, "te.firstName AS " + TEACHER_FIRST_NAME);
        PROJECTION_MAP.put(TEACHER_LAST_NAME, "te.lastName AS " + TEACHER_LAST_NAME);
        PROJECTION_MAP.put(TEACHER_EMAIL, "te.email AS " + TEACHER_EMAIL);
        PROJECTION_MAP.put(SECTION_SCHOOL_COURSE_TITLE, "se.schoolCourseTitle AS " + SECTION_SCHOOL_COURSE_TITLE);
    }

	public static Uri getTableUri(String providerAuthority) {
        return Uri.parse("content://" + providerAuthority + "/" + TABLE_NAME);
    }

}
