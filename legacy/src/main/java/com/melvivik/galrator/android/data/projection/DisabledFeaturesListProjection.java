/*
 * Exposes each school's feature flags through a content URI. The query reads only the schools
 * table, aliased sch, and PROJECTION_MAP maps each column constant to an sch column under an alias
 * equal to its key. Each flag passes through unchanged; nothing here combines or interprets them.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import com.melvivik.galrator.android.data.api.SchoolContract;

import java.util.HashMap;
import java.util.Map;

public class DisabledFeaturesListProjection {

    public static final String TABLE_NAME = "disabledfeatureslist";

    public static Uri getTableUri(String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }

    /**
     * There is no join, so each school row yields exactly one result row.
     */
    public static final String TABLE_PROJECTION = "schools sch";

    public static final String _ID = "_id";
    public static final String SCHOOL_ID = "schoolId";
    public static final String SCHOOL_NAME = "schoolName";
    public static final String FINAL_GRADES_DISABLED = "finalGradesDisabled";
    public static final String STANDARDS_DISABLED = "standardsDisabled";
    public static final String CITIZENSHIP_DISABLED = "citizenshipDisabled";
    public static final String ASSIGNMENTS_DISABLED = "assignmentsDisabled";
    public static final String ATTENDACE_DISABLED = "attendanceDisabled";
    public static final String FEES_DISABLED = "feesDisabled";
    public static final String MEALS_DISABLED = "mealsDisabled";
    public static final String EMAIL_ALERTS_DISABLED = "emailalertsDisabled";
    public static final String CURRENT_GPA_DISABLED = "currentGpaDisabled";
    public static final String ACTIVITIES_DISABLED = "activitiesDisabled";
    public static final String PUSH_ATTENDANCE_DISABLED = "pushAttendanceDisabled";
    public static final String PUSH_GRADE_DISABLED = "pushGradeDisabled";

    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();

    static {
        // _ID and SCHOOL_ID both read the school's own _id, so a row's _id always equals its
        // schoolId.
        PROJECTION_MAP.put(_ID, "sch. _id AS " + _ID);
        PROJECTION_MAP.put(SCHOOL_ID, "sch. _id AS " + SCHOOL_ID);
        // The source column comes from SchoolContract.NAME, so it follows that contract; only the
        // alias is fixed here.
        PROJECTION_MAP.put(SCHOOL_NAME, "sch." + SchoolContract.NAME + " AS " + SCHOOL_NAME);
        PROJECTION_MAP.put(FINAL_GRADES_DISABLED, "sch.finalGradesDisabled AS " + FINAL_GRADES_DISABLED);
        PROJECTION_MAP.put(STANDARDS_DISABLED, "sch.standardsDisabled AS " + STANDARDS_DISABLED);
        PROJECTION_MAP.put(CITIZENSHIP_DISABLED, "sch.citizenshipDisabled AS " + CITIZENSHIP_DISABLED);
        PROJECTION_MAP.put(ASSIGNMENTS_DISABLED, "sch.assignmentsDisabled AS " + ASSIGNMENTS_DISABLED);
        PROJECTION_MAP.put(ATTENDACE_DISABLED, "sch.attendanceDisabled AS " + ATTENDACE_DISABLED);
        PROJECTION_MAP.put(FEES_DISABLED, "sch.feesDisabled AS " + FEES_DISABLED);
        PROJECTION_MAP.put(MEALS_DISABLED, "sch.mealsDisabled AS " + MEALS_DISABLED);
        PROJECTION_MAP.put(EMAIL_ALERTS_DISABLED, "sch.emailalertsDisabled AS " + EMAIL_ALERTS_DISABLED);
        PROJECTION_MAP.put(CURRENT_GPA_DISABLED, "sch.currentGpaDisabled AS " + CURRENT_GPA_DISABLED);
        PROJECTION_MAP.put(ACTIVITIES_DISABLED, "sch.activitiesDisabled AS " + ACTIVITIES_DISABLED);
        PROJECTION_MAP.put(PUSH_ATTENDANCE_DISABLED, "sch.pushAttendanceDisabled AS " + PUSH_ATTENDANCE_DISABLED);
        PROJECTION_MAP.put(PUSH_GRADE_DISABLED, "sch.pushGradeDisabled AS " + PUSH_GRADE_DISABLED);
    }



}
