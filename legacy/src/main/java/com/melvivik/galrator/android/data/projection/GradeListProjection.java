/*
 * Names a grade list content path and two column names, with no join source and an empty
 * projection map.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class GradeListProjection {

    // Table name
    public static final String TABLE_NAME = "gradelist";
    public static final String TABLE_PROJECTION = null;

    // Columns from the gradelist table
    public static final String GRADE_ID = "gradeId";
    public static final String STUDENT_ID = "studentId";

    public static Uri getTableUri(String uriContent){
        return Uri.parse("content://" + uriContent + "/" + TABLE_NAME);
    }

    /**
     * No entries are added here, so a lookup for any key returns null.
     */
    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();
}
