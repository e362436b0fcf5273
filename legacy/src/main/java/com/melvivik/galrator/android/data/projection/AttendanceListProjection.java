/*
 * Describes a list of attendance records with their student, section and code. TABLE_PROJECTION
 * chains students to attendance, attendance to its section enrollment and section, and attendance
 * to its code. PROJECTION_MAP maps exposed column names to aliased SQL expressions, including a
 * count aggregate, and the constants name the columns for callers. SORT_OPTIONS and GROUP_OPTIONS
 * give index-aligned ordering and grouping choices, and getTableUri builds the content Uri.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class AttendanceListProjection {

    public static final String TABLE_NAME = "attendanceList";

    /**
     * Students are matched on st.studentId, not st._id, and attendance reaches its section through
     * a ccid equal to the enrollment's _id. Every join is inner, so an attendance row lacking a
     * matching student, enrollment, section or code is dropped.
     */
    public static final String TABLE_PROJECTION =
            "students st JOIN " +
                    "attendance a ON " +
                    "st.studentId=a." +
                    "studentid JOIN " +
                    "sectionenrollments se ON " +
                    "a.ccid=se." +
                    "_id JOIN " +
                    "sections s ON " +
                    "se.sectionId" +
                    "=s._id JOIN " +
                    "attendancecodes ac ON " +
                    "a.attCodeid=" +
                    "ac._id";

    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();
    static {
        final String aID = "a.";
        final String acID = "ac.";
        final String sID = "s.";

        PROJECTION_MAP.put("attendanceDate", aID + "attDate AS attendanceDate");
        PROJECTION_MAP.put("_id", aID + "_id AS _id");
        PROJECTION_MAP.put("attendanceCode", acID + "attCode" +
                " AS attendanceCode");
        PROJECTION_MAP.put("attendanceDescription", acID + "description" +
                " AS attendanceDescription");
        PROJECTION_MAP.put("attCodeid", aID + "attCodeid AS attCodeid");
        PROJECTION_MAP.put("attendanceCodeType", acID + "codeType" +
                " AS attendanceCodeType");
        PROJECTION_MAP.put("schoolCourseTitle", sID + "schoolCourseTitle" +
                " AS schoolCourseTitle");
        PROJECTION_MAP.put("expression", sID + "expression AS expression");
        PROJECTION_MAP.put("periodSort", sID + "periodSort AS periodSort");
        // Two different student identifiers are exposed: st.studentId as studentIdd, which the
        // join uses, and st._id as studentDcId.
        PROJECTION_MAP.put("studentIdd", "st.studentId AS studentIdd");
        PROJECTION_MAP.put("studentDcId", "st._id AS studentDcId");
        PROJECTION_MAP.put("sectionId", sID + "_id AS sectionId");
        PROJECTION_MAP.put("dashBoardStatusChangedDate", aID + "dashBoardStatusChangedDate AS dashBoardStatusChangedDate");
        // Counts attendance rows per group; without any grouping it collapses the result to one
        // row. Grouping by attendanceCode, with code A on two rows and code B on one, gives counts
        // of 2 and 1.
        PROJECTION_MAP.put("attendanceCount", "count(" + aID + "_id) AS attendanceCount");
    }

    /**
     * Qualified id for WHERE clauses; students, attendance, enrollments, sections and codes in
     * this join each expose _id.
     */
    public static final String ATTENDANCE_ID_FILTER = "a._id";
    public static final String ATTENDANCE_DATE = "attendanceDate";
    public static final String ATTENDANCE_ID = "_id";
    public static final String ATTENDANCE_CODE_ATT_CODE = "attendanceCode";
    public static final String ATTENDANCE_CODE_DESCRIPTION = "attendanceDescription";
    public static final String ATTENDANCE_CODE_ID = "attCodeid";
    public static final String ATTENDANCE_CODE_TYPE = "attendanceCodeType";
    public static final String SECTION_SCHOOL_COURSE_TITLE = "schoolCourseTitle";
    public static final String SECTION_EXPRESSION = "expression";
    public static final String PERIOD_SORT = "periodSort";
    public static final String STUDENT_ID = "studentIdd";
    public static final String STUDENT_DCID = "studentDcId";
    public static final String SECTION_ID = "sectionId";
    public static final String TERM_ID = "termIdd";
    public static final String DASHBOARD_STATUS_CHANGED_DATE = "dashBoardStatusChangedDate";
    public static final String ATTENDANCE_COUNT = "attendanceCount";

    /**
     * Each entry is one ORDER BY clause that lines up by index with GROUP_OPTIONS, so each
     * grouping column is the sole sort key at the same index. Dates sort newest first, while
     * course titles and codes sort ascending.
     */
    public static final String[] SORT_OPTIONS = {
            ATTENDANCE_DATE + " DESC",
            SECTION_SCHOOL_COURSE_TITLE + " ASC",
            ATTENDANCE_CODE_ATT_CODE + " ASC",
    };

    public static final String[] GROUP_OPTIONS = {
            ATTENDANCE_DATE,
            SECTION_SCHOOL_COURSE_TITLE,
            ATTENDANCE_CODE_ATT_CODE,
    };

    /**
     * Retrieve the content Uri for the AttendanceListProjection
     *
     * @param pkgName ContentProvider authority from which table is being accessed
     * @return AttendanceListProjection content Uri
     */
    public static Uri getTableUri(final String pkgName) {
        return Uri.parse("content://" + pkgName + "/" + TABLE_NAME);
    }

}
