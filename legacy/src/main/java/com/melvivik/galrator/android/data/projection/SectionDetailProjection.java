/*
 * Gives details of each section a student is enrolled in, joining students, enrollments, sections
 * and teachers, with the section's term added by a left join. PROJECTION_MAP maps alias names to
 * expressions, and getTableUri builds the content URI.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class SectionDetailProjection {

    // Table name
    public static final String TABLE_NAME = "sectionDetail";
    /**
     * Terms are matched on term id plus school number. Because that join is LEFT, a section with
     * no matching term still appears, while an enrollment missing its section or teacher drops
     * out.
     */
    public static final String TABLE_PROJECTION = "students st JOIN sectionenrollments se ON st._id=se.studentDcId JOIN sections s ON se.sectionId=s._id JOIN teachers t ON s.teacherID=t._id LEFT JOIN terms ter ON s.termID=ter.termId and s.schoolNumber=ter.schoolNumber";

    // Columns from the section detail
    public static final String SECTION_ID = "_id";
    public static final String STUDENT_DCID = "studentDcid";
    public static final String SECTION_TITLE = "sectionTitle";
    public static final String SECTION_EXPRESSION = "sectionExpression";
    public static final String TEACHER_FIRST_NAME = "teacherFirstName";
    public static final String TEACHER_LAST_NAME = "teacherLastName";
    public static final String TEACHER_ID = "teacherID";
    public static final String SCHOOL_NUMBER = "schoolNumber";
    public static final String SECTION_COURSE_CODE = "sectionCourseCode";
    public static final String SECTION_DESCRIPTION = "sectionDescription";
    public static final String SECTION_ROOM_NAME = "sectionRoomName";
    public static final String TERM_TITLE = "termTitle";
    public static final String TERM_ABBREV = "termAbbrev";


    public static Uri getTableUri(String uriContent){
        return Uri.parse("content://" + uriContent + "/" + TABLE_NAME);
    }

    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();
    static{
        // Projection of the section detail columns
        PROJECTION_MAP.put(STUDENT_DCID, "st._id AS " + STUDENT_DCID);
        PROJECTION_MAP.put(SECTION_ID, "s._id AS " + SECTION_ID);
        PROJECTION_MAP.put(TEACHER_ID, "t._id AS " + TEACHER_ID);
        PROJECTION_MAP.put(SECTION_COURSE_CODE, "s.courseCode AS " + SECTION_COURSE_CODE);
        PROJECTION_MAP.put(SECTION_DESCRIPTION, "s.description AS " + SECTION_DESCRIPTION);
        PROJECTION_MAP.put(SECTION_EXPRESSION, "s.expression AS " + SECTION_EXPRESSION);
        PROJECTION_MAP.put(SECTION_ROOM_NAME, "s.roomName AS " + SECTION_ROOM_NAME);
        // School number is read from the term, not the section, so it is null whenever the left
        // join finds no term, as are the term title and abbreviation.
        PROJECTION_MAP.put(SCHOOL_NUMBER, "ter.schoolNumber AS " + SCHOOL_NUMBER);
        PROJECTION_MAP.put(SECTION_TITLE, "s.schoolCourseTitle AS " + SECTION_TITLE);
        PROJECTION_MAP.put(TEACHER_FIRST_NAME, "t.firstName AS " + TEACHER_FIRST_NAME);
        PROJECTION_MAP.put(TEACHER_LAST_NAME, "t.lastName AS " + TEACHER_LAST_NAME);
        PROJECTION_MAP.put(TERM_ABBREV, "ter.abbrev AS " + TERM_ABBREV);
        PROJECTION_MAP.put(TERM_TITLE, "ter.title AS " + TERM_TITLE);

    }
}
