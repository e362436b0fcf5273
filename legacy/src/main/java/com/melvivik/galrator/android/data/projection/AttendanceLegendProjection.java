/*
 * Describes attendance codes listed with their school. TABLE_PROJECTION pairs each code with the
 * school whose id it carries, and PROJECTION_MAP maps exposed column names to aliased SQL
 * expressions. The constants name those columns, and getTableUri builds the content Uri for
 * TABLE_NAME.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import com.melvivik.galrator.android.data.api.SchoolContract;

import java.util.HashMap;
import java.util.Map;

public class AttendanceLegendProjection {

    public static final String TABLE_NAME = "attendanceCodeList";

    /**
     * This is an inner join, so a code whose schoolid matches no school is left out, and each code
     * row appears once per matching school.
     */
    public static final String TABLE_PROJECTION =
            "schools s JOIN " +
                    "attendancecodes ac ON " +
                    "ac.schoolid=" +
                    "s._id";

    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();
    static {
        final String acID = "ac.";
        final String schoolID = "s.";

        PROJECTION_MAP.put("_id", acID + "_id AS _id");
        PROJECTION_MAP.put("attendanceCode", acID + "attCode AS attendanceCode");
        PROJECTION_MAP.put("attendanceDescription", acID + "description" +
                " AS attendanceDescription");
        PROJECTION_MAP.put("sortorder", acID + "sortorder AS sortorder");
        // The school name column comes from SchoolContract.NAME rather than a literal, so it
        // follows that contract's definition.
        PROJECTION_MAP.put("schoolName", schoolID + SchoolContract.NAME + " AS schoolName");
        PROJECTION_MAP.put("schoolId", schoolID +
                "_id AS schoolId");

    }

    public static final String ATTENDANCE_CODE_ID = "_id";
    public static final String ATTENDANCE_CODE_ATT_CODE = "attendanceCode";
    public static final String ATTENDANCE_CODE_DESCRIPTION = "attendanceDescription";
    public static final String ATTENDANCE_CODE_SORT_ORDER = "sortorder";
    public static final String SCHOOL_NAME = "schoolName";
    public static final String SCHOOL_ID = "schoolId";

    /**
     * Retrieve the content Uri for the AttendanceLegendProjection
     *
     * @param pkgName ContentProvider authority from which table is being accessed
     * @return AttendanceLegendProjection content Uri
     */
    public static Uri getTableUri(final String pkgName) {
        return Uri.parse("content://" + pkgName + "/" + TABLE_NAME);
    }

}
