/*
 * Describes a read-only view joining activities to their student activity rows. TABLE_PROJECTION
 * is the FROM clause, and PROJECTION_MAP turns each exposed column name into the aliased SQL
 * expression that produces it. The string constants give callers those names for queries and
 * cursor reads. SORT_OPTIONS holds ready ORDER BY clauses, and getTableUri builds the content Uri
 * that addresses the view under TABLE_NAME.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityListProjection {

    public static final String TABLE_NAME = "activitylist";

    /**
     * Concatenates to "activities a JOIN studentactivity sa ON a._id=activityId"; the right side
     * is unqualified, so it must resolve to a column of just one joined table.
     */
    public static final String TABLE_PROJECTION =
            "activities a JOIN " +
                    "studentactivity sa ON " +
            "a._id" +
            "=activityId";

    /**
     * A LinkedHashMap iterates in insertion order, so the distinct entry put first stays ahead of
     * the other columns.
     */
    public static final Map<String, String> PROJECTION_MAP = new LinkedHashMap<>();
    static {
        final String aID = "a.";
        final String sID = "sa.";

        PROJECTION_MAP.put("activityId", "distinct " + aID + "_id AS activityId");
        PROJECTION_MAP.put("_id", sID + "_id AS _id");
        PROJECTION_MAP.put("studentDcIdForActivity", sID + "studentDcId" +
                " AS studentDcIdForActivity");
        PROJECTION_MAP.put("activityName", aID + "name" +
                " AS activityName");
        PROJECTION_MAP.put("activityCategory", aID + "category" +
                " AS activityCategory");
        PROJECTION_MAP.put("activityRequired", aID + "required" +
                " AS activityRequired");
    }

    public static final String STUDENT_ACTIVITY_ID = "_id";
    public static final String STUDENT_DCID = "studentDcIdForActivity";
    public static final String ACTIVITY_ID = "activityId";
    public static final String ACTIVITY_NAME = "activityName";
    public static final String ACTIVITY_CATEGORY = "activityCategory";
    public static final String ACTIVITY_REQUIRED = "activityRequired";

    public static final String[] SORT_OPTIONS = {
            ACTIVITY_CATEGORY + " ASC, " +
                    ACTIVITY_NAME + " ASC",
            ACTIVITY_NAME + " ASC, " +
                    ACTIVITY_CATEGORY + " ASC",
    };

    /**
     * Retrieve the content Uri for the ActivityListProjection
     *
     * @param pkgName ContentProvider authority from which table is being accessed
     * @return ActivityListProjection content Uri
     */
    public static Uri getTableUri(final String pkgName) {
        return Uri.parse("content://" + pkgName + "/" + TABLE_NAME);
    }

}
