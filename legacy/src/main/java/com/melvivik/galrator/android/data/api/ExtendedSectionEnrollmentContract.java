/*
 * Adds teacher name, course title and section expression column names to those inherited from
 * SectionEnrollmentContract; it declares no table or creation SQL.
 */
package com.melvivik.galrator.android.data.api;

public class ExtendedSectionEnrollmentContract extends SectionEnrollmentContract {
    public static final String TEACHER_LAST_NAME = "teacherLastName";
    public static final String TEACHER_FIRST_NAME = "teacherFirstName";
    public static final String SECTION_SCHOOL_COURSE_TITLE = "sectionSchoolCourseTitle";
    public static final String SECTION_EXPRESSION = "sectionExpression";
}
