/*
 * Defines a virtual "supportEmailInfo" table that gives each student's school id, school name and
 * the school's feature-disabled flags, plus the school's term and reporting-term abbreviations
 * joined into strings. PROJECTION_MAP maps each result column name to an "expression AS name"
 * string over the join, and getTableUri builds the table's content URI for a provider authority.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import com.melvivik.galrator.android.data.api.SchoolContract;

import java.util.HashMap;
import java.util.Map;

public class SupportEmailInfoProjection {

    public static final String TABLE_NAME = "supportEmailInfo";
    /**
     * Inner join, so students whose schoolId matches no school row are absent.
     */
    public static final String TABLE_PROJECTION = "students st JOIN schools sch ON sch._id = st.schoolId";
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    public static final String STUDENT_DCID = "_id";
    public static final String SCHOOL_ID = "schoolId";
    public static final String SCHOOL_NAME = "schoolName";
    public static final String FINAL_GRADES_DISABLED = "finalGradesDisabled";
    public static final String STANDARDS_DISABLED = "standardsDisabled";
    public static final String CITIZENSHIP_DISABLED = "citizenshipDisabled";
    public static final String ASSIGNMENTS_DISABLED = "assignmentsDisabled";
    public static final String FEES_DISABLED = "feesDisabled";
    public static final String MEALS_DISABLED = "mealsDisabled";
    public static final String PUSH_ATTENDANCE_DISABLED = "pushAttendanceDisabled";
    public static final String PUSH_GRADE_DISABLED = "pushGradeDisabled";
    public static final String ACTIVITIES_DISABLED = "activitiesDisabled";
    /**
     * The alias "currentGpaDisabled" differs in case from the one StudentListProjection uses, so
     * code reading the column must use the constant of the projection it queried.
     */
    public static final String CURRENT_GPA_DISABLED = "currentGpaDisabled";
    public static final String ATTENDACE_DISABLED = "attendanceDisabled";
    public static final String EMAIL_ALERTS_DISABLED = "emailalertsDisabled";
    public static final String TERMS = "terms";
    public static final String REPORTING_TERMS = "reportingTerms";

    static {
        PROJECTION_MAP.put(STUDENT_DCID, "st._id AS " + STUDENT_DCID);
        PROJECTION_MAP.put(SCHOOL_ID, "st.schoolId AS " + SCHOOL_ID);
        PROJECTION_MAP.put(SCHOOL_NAME, "sch." + SchoolContract.NAME + " AS " + SCHOOL_NAME);
        PROJECTION_MAP.put(FINAL_GRADES_DISABLED, "sch.finalGradesDisabled AS " + FINAL_GRADES_DISABLED);
        PROJECTION_MAP.put(STANDARDS_DISABLED, "sch.standardsDisabled AS " + STANDARDS_DISABLED);
        PROJECTION_MAP.put(CITIZENSHIP_DISABLED, "sch.citizenshipDisabled AS " + CITIZENSHIP_DISABLED);
        PROJECTION_MAP.put(ASSIGNMENTS_DISABLED, "sch.assignmentsDisabled AS " + ASSIGNMENTS_DISABLED);
        PROJECTION_MAP.put(ATTENDACE_DISABLED, "sch.attendanceDisabled AS " + ATTENDACE_DISABLED);
        PROJECTION_MAP.put(FEES_DISABLED, "sch.feesDisabled AS " + FEES_DISABLED);
        PROJECTION_MAP.put(MEALS_DISABLED, "sch.mealsDisabled AS " + MEALS_DISABLED);
        PROJECTION_MAP.put(EMAIL_ALERTS_DISABLED, "sch.emailalertsDisabled AS " + EMAIL_ALERTS_DISABLED);
        PROJECTION_MAP.put(CURRENT_GPA_DISABLED,"sch.currentGpaDisabled AS "+CURRENT_GPA_DISABLED);
        PROJECTION_MAP.put(ACTIVITIES_DISABLED,"sch.activitiesDisabled AS "+ ACTIVITIES_DISABLED);
        PROJECTION_MAP.put(PUSH_ATTENDANCE_DISABLED,"sch.pushAttendanceDisabled AS "+ PUSH_ATTENDANCE_DISABLED);
        PROJECTION_MAP.put(PUSH_GRADE_DISABLED,"sch.pushGradeDisabled AS "+ PUSH_GRADE_DISABLED);
        // GROUP_CONCAT joins the school's abbreviations with commas, e.g. rows "Q1" and "Q2" give
        // "Q1,Q2". The query sets no order, and the result is NULL when the school has no
        // reporting terms.
        PROJECTION_MAP.put(REPORTING_TERMS, "(SELECT GROUP_CONCAT(rt.abbreviation) FROM reportingterms rt WHERE st.schoolId = rt.schoolid) AS "+ REPORTING_TERMS);
        // Terms are matched on t.schoolNumber against the student's schoolId, while reporting
        // terms use rt.schoolid.
        PROJECTION_MAP.put(TERMS, "(SELECT GROUP_CONCAT(t.abbrev) FROM terms t WHERE st.schoolId = t.schoolNumber) AS "+ TERMS);

    }

	public static Uri getTableUri(String providerAuthority) {
        return Uri.parse("content://" + providerAuthority + "/" + TABLE_NAME);
    }

}
