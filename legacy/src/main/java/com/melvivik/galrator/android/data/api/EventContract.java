/*
 * Names the events table and a wider set of column names, holds the SQL that creates the table,
 * and builds its content URI from a provider authority. TABLE_CREATE defines _id and five columns,
 * from eventType to eventSchoolId; the dashboard, flag, data and sort names declared alongside
 * them are not part of that statement.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;
import android.provider.BaseColumns;

public class EventContract implements BaseColumns {
    public static final String TABLE_NAME = "events";

    public static final String EVENT_TYPE = "eventType";
    public static final String EVENT_ENTITY_ID = "eventEntityId";
    public static final String EVENT_DATE = "eventDate";
    public static final String STUDENT_DCID = "studentDcId";
    public static final String EVENT_SCHOOL_ID = "eventSchoolId";

    /**
     * The same dashBoardStatusChangedDate string is also declared in the assignment, assignment
     * score, attendance and final grade contracts.
     */
    public static final String DASHBOARD_TREND_STATUS = "dashBoardTrendStatus";
    public static final String DASHBOARD_STATUS_CHANGED_DATE = "dashBoardStatusChangedDate";

    public static final String IS_GLOBAL_EVENT = "isGlobalEvent";
    /**
     * Numbered names grouped by type: two tiny-int names, two long, three double and seven string
     * names, then two int and two string sort names.
     */
    public static final String TINY_INT_DATA_1 = "tinyIntData1";
    public static final String TINY_INT_DATA_2 = "tinyIntData2";
    public static final String LONG_DATA_1 = "longData1";
    public static final String LONG_DATA_2 = "longData2";
    public static final String DOUBLE_DATA_1 = "doubleData1";
    public static final String DOUBLE_DATA_2 = "doubleData2";
    public static final String DOUBLE_DATA_3 = "doubleData3";
    public static final String STRING_DATA_1 = "stringData1";
    public static final String STRING_DATA_2 = "stringData2";
    public static final String STRING_DATA_3 = "stringData3";
    public static final String STRING_DATA_4 = "stringData4";
    public static final String STRING_DATA_5 = "stringData5";
    public static final String STRING_DATA_6 = "stringData6";
    public static final String STRING_DATA_7 = "stringData7";
    public static final String SORT_INT_1 = "sortInt1";
    public static final String SORT_INT_2 = "sortInt2";
    public static final String SORT_STRING_1 = "sortString1";
    public static final String SORT_STRING_2 = "sortString2";



    /**
     * IF NOT EXISTS leaves an existing events table as it is, so adding a column here does not
     * change a database that was created earlier.
     */
    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS " +
                    TABLE_NAME + " (" +
                    _ID + " INTEGER  NOT NULL PRIMARY KEY, " +
                    EVENT_TYPE + " INTEGER, " +
                    EVENT_ENTITY_ID + " INTEGER, " +
                    EVENT_DATE + " INTEGER, " +
                    STUDENT_DCID + " INTEGER," +
                    EVENT_SCHOOL_ID + " INTEGER" +
                    ")";




    public static Uri getTableUri (final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }



}
