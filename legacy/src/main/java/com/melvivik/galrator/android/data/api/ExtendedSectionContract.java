/*
 * Adds four term and teacher column names to those inherited from SectionContract; it defines no
 * table or creation SQL of its own.
 */
package com.melvivik.galrator.android.data.api;

public class ExtendedSectionContract extends SectionContract {
    public static final String TERM_TITLE = "termTitle";
    public static final String TERM_ABBREV = "termAbbrev";
    public static final String TEACHER_LAST_NAME = "teacherLastName";
    public static final String TEACHER_FIRST_NAME = "teacherFirstName";
}
