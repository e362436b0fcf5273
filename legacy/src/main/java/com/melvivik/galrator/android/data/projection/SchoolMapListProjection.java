/*
 * Exposes school map metadata from the schools table alone, with no joins, through alias names
 * mapped to column expressions.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import com.melvivik.galrator.android.data.api.SchoolContract;

import java.util.HashMap;
import java.util.Map;

public class SchoolMapListProjection {

    // Table name
    public static final String TABLE_NAME = "schoolmaplist";
    public static final String TABLE_PROJECTION = "schools sch";

    // Shared columns
    public static final String _ID = "_id";
    public static final String SCHOOL_ID = "schoolId";
    public static final String SCHOOL_MAP_MODIFIED_DATE = "schoolMapModifiedDate";
    public static final String MAP_MIME_TYPE = "schoolMapMimeType";
    public static final String NAME = "schoolName";
    public static final String SCHOOL_DISABLED = "schoolDisabled";

    public static Uri getTableUri(String uriContent){
        return Uri.parse("content://" + uriContent + "/" + TABLE_NAME);
    }

    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();
    static{

        // _id and schoolId both read sch._id, so they always hold the same value. The
        // modified-date and name columns take their names from SchoolContract, so they follow that
        // contract's values.
        PROJECTION_MAP.put(_ID, "sch. _id AS " + _ID);
        PROJECTION_MAP.put(SCHOOL_ID, "sch. _id AS " + SCHOOL_ID);
        PROJECTION_MAP.put(SCHOOL_MAP_MODIFIED_DATE, "sch." + SchoolContract.SCHOOL_MAP_MODIFIED_DATE + " AS " + SCHOOL_MAP_MODIFIED_DATE);
        PROJECTION_MAP.put(MAP_MIME_TYPE, "sch.mapMimeType AS " + MAP_MIME_TYPE);
        PROJECTION_MAP.put(NAME, "sch." + SchoolContract.NAME + " AS " + NAME);
        // schoolDisabled is returned as stored, and nothing in this projection filters disabled
        // schools out.
        PROJECTION_MAP.put(SCHOOL_DISABLED, "sch.schoolDisabled AS " + SCHOOL_DISABLED);


    }
}
