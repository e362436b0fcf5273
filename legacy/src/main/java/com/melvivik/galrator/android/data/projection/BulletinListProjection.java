/*
 * Describes bulletins listed with their school. TABLE_PROJECTION attaches the school to each
 * bulletin, and PROJECTION_MAP maps exposed names to aliased SQL expressions over both tables. The
 * constants name those columns, SORT_OPTIONS holds one ORDER BY clause, and getTableUri builds the
 * content Uri for TABLE_NAME.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import com.melvivik.galrator.android.data.api.SchoolContract;

import java.util.HashMap;
import java.util.Map;

public class BulletinListProjection {

    public static final String TABLE_NAME = "bulletinlist";

    /**
     * The LEFT JOIN keeps a bulletin whose schoolId matches no school, giving it a null schoolName
     * and schoolDisabled.
     */
    public static final String TABLE_PROJECTION =
            "bulletins b  LEFT JOIN " +
            "schools s ON " +
            "b.schoolId" +
            " = s._id";

    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();
    static {
        final String bID = "b.";

        PROJECTION_MAP.put("_id", bID + "_id AS _id");
        PROJECTION_MAP.put("bulletinName", bID + "name AS bulletinName");
        PROJECTION_MAP.put("startDate", bID + "startDate AS startDate");
        PROJECTION_MAP.put("endDate", bID + "endDate AS endDate");
        PROJECTION_MAP.put("sortOrder", bID + "sortOrder AS sortOrder");
        PROJECTION_MAP.put("body", bID + "body AS body");
        PROJECTION_MAP.put("bulletinSchoolId", bID + "schoolId AS bulletinSchoolId");
        // The school name is read through SchoolContract.NAME, while schoolDisabled is a plain
        // literal column of schools.
        PROJECTION_MAP.put("schoolName", "s." + SchoolContract.NAME + " AS schoolName");
        PROJECTION_MAP.put("schoolDisabled", "s." + "schoolDisabled" + " AS schoolDisabled");

    }

    public static final String BULLETIN_ID = "_id";
    public static final String BULLETIN_NAME = "bulletinName";
    public static final String BULLETIN_START_DATE = "startDate";
    public static final String BULLETIN_END_DATE = "endDate";
    public static final String SORT_ORDER = "sortOrder";
    public static final String BODY = "body";
    public static final String SCHOOL_ID = "bulletinSchoolId";
    public static final String SCHOOL_NAME = "schoolName";
    public static final String SCHOOL_DISABLED = "schoolDisabled";

    /**
     * Single ordering: latest start date first, then sortOrder, earliest end date and school name
     * break ties in turn.
     */
    public static final String[] SORT_OPTIONS = {
            BULLETIN_START_DATE + " DESC, " +
                    SORT_ORDER + " ASC, " +
                    BULLETIN_END_DATE + " ASC, " +
                    SCHOOL_NAME + " ASC",
    };


    /**
     * Retrieve the content Uri for the BulletinListProjection
     *
     * @param pkgName ContentProvider authority from which table is being accessed
     * @return BulletinListProjection content Uri
     */
    public static Uri getTableUri(final String pkgName) {
        return Uri.parse("content://" + pkgName + "/" + TABLE_NAME);
    }

}
