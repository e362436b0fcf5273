/*
 * Defines the event-feed query: a content URI, a FROM clause that attaches each event to its
 * student and that student's school, an insertion-ordered map from column constants to aliased SQL
 * expressions, and the default sort. Most columns are the event row's own generic sort and data
 * fields, passed through by name. Student names and the school's disabled flag are added from the
 * joins. Keys match their aliases, so callers use the same constant to request a column and to
 * read it back.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventsListProjection {

    public static final String TABLE_NAME = "eventslist";

    public static Uri getTableUri(String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }

    /**
     * Events left-join students on the student dcid, and students inner-join schools on schoolId.
     * A row therefore needs a school matching the joined student's schoolId.
     */
    public static final String TABLE_PROJECTION = "events evnt " +
            "LEFT JOIN students st " +
            "ON evnt.studentDcId = st._id " +
            "JOIN schools s " +
            "ON st.schoolId = s._id";

    public static final String EVENT_ID = "_id";
    public static final String EVENT_TYPE = "eventType";
    public static final String EVENT_ENTITY_ID = "eventEntityId";
    public static final String EVENT_DATE = "eventDate";
    public static final String EVENT_STUDENT_DCID = "eventStudentDcid";
    public static final String EVENT_SCHOOL_ID = "eventSchoolId";
    public static final String IS_GLOBAL_EVENT = "isGlobalEvent";
    public static final String EVENT_STUDENT_FIRST_NAME = "eventStudentFirstName";
    public static final String EVENT_STUDENT_LAST_NAME = "eventStudentLastName";
    public static final String EVENT_STUDENT_PREFERRED_NAME = "eventStudentPreferredName";
    public static final String CURRENT_EVENT_POSITION = "currentEventPosition";
    /**
     * SORT_INT_1 through SORT_STRING_2 serve in SORT_COLUMNS only as tie-breakers, after date,
     * global flag, student name and event type.
     */
    public static final String SORT_INT_1 = "sortInt1";
    public static final String SORT_INT_2 = "sortInt2";
    public static final String SORT_STRING_1 = "sortString1";
    public static final String SORT_STRING_2 = "sortString2";
    /**
     * The stringData, tinyIntData, doubleData and longData columns are copied from the event row
     * under the same names; this class gives them no meaning.
     */
    public static final String STRING_DATA_1 = "stringData1";
    public static final String STRING_DATA_2 = "stringData2";
    public static final String STRING_DATA_3 = "stringData3";
    public static final String STRING_DATA_4 = "stringData4";
    public static final String STRING_DATA_5 = "stringData5";
    public static final String STRING_DATA_6 = "stringData6";
    public static final String STRING_DATA_7 = "stringData7";
    public static final String TINY_INT_DATA_1 = "tinyIntData1";
    public static final String TINY_INT_DATA_2 = "tinyIntData2";
    public static final String DOUBLE_DATA_1 = "doubleData1";
    public static final String DOUBLE_DATA_2 = "doubleData2";
    public static final String DOUBLE_DATA_3 = "doubleData3";
    public static final String LONG_DATA_1 = "longData1";
    public static final String LONG_DATA_2 = "longData2";
    public static final String DASHBOARD_STATUS_CHANGED_DATE = "dashBoardStatusChangedDate";
    public static final String DASHBOARD_TREND_STATUS = "dashBoardTrendStatus";
    public static final String SCHOOL_DISABLED = "schoolDisabled";
    public static final String STUDENT_SCHOOL_ID = "studentSchoolId";

    /**
     * A LinkedHashMap, so iteration returns columns in insertion order, starting with _id. Putting
     * a key again replaces its expression but keeps the key's first position.
     */
    public static final Map<String, String> PROJECTION_MAP = new LinkedHashMap<>();

    static {
        PROJECTION_MAP.put(EVENT_ID, "evnt._id AS " + EVENT_ID);
        PROJECTION_MAP.put(EVENT_TYPE, "evnt.eventType AS " + EVENT_TYPE);
        PROJECTION_MAP.put(EVENT_ENTITY_ID, "evnt.eventEntityId AS " + EVENT_ENTITY_ID);
        PROJECTION_MAP.put(EVENT_DATE, "evnt.eventDate AS " + EVENT_DATE);

        // An aggregate that counts the non-null eventDate values in each group, so a group of four
        // events where one has no date yields 3. With no GROUP BY the query collapses to a single
        // row.
        PROJECTION_MAP.put(CURRENT_EVENT_POSITION, "count(evnt.eventDate)  AS " + CURRENT_EVENT_POSITION);
        PROJECTION_MAP.put(EVENT_STUDENT_DCID, "evnt.studentDcId AS " + EVENT_STUDENT_DCID);
        PROJECTION_MAP.put(EVENT_SCHOOL_ID, "evnt.eventSchoolId AS " + EVENT_SCHOOL_ID);
        PROJECTION_MAP.put(IS_GLOBAL_EVENT, "evnt.isGlobalEvent AS " + IS_GLOBAL_EVENT);
        PROJECTION_MAP.put(EVENT_STUDENT_FIRST_NAME, "st.firstName AS " + EVENT_STUDENT_FIRST_NAME);
        PROJECTION_MAP.put(EVENT_STUDENT_LAST_NAME, "st.lastName AS " + EVENT_STUDENT_LAST_NAME);
        PROJECTION_MAP.put(EVENT_STUDENT_PREFERRED_NAME, "st.preferredNameLocal AS " + EVENT_STUDENT_PREFERRED_NAME);
        PROJECTION_MAP.put(STRING_DATA_1, "evnt.stringData1 AS " + STRING_DATA_1);
        PROJECTION_MAP.put(SORT_INT_1, "evnt.sortInt1 AS " + SORT_INT_1);
        PROJECTION_MAP.put(SORT_INT_2, "evnt.sortInt2 AS " + SORT_INT_2);
        PROJECTION_MAP.put(SORT_STRING_1, "evnt.sortString1 AS " + SORT_STRING_1);
        PROJECTION_MAP.put(SORT_STRING_2, "evnt.sortString2 AS " + SORT_STRING_2);
        PROJECTION_MAP.put(STRING_DATA_1, "evnt.stringData1 AS " + STRING_DATA_1);
        PROJECTION_MAP.put(STRING_DATA_2, "evnt.stringData2 AS " + STRING_DATA_2);
        PROJECTION_MAP.put(STRING_DATA_3, "evnt.stringData3 AS " + STRING_DATA_3);
        PROJECTION_MAP.put(STRING_DATA_4, "evnt.stringData4 AS " + STRING_DATA_4);
        PROJECTION_MAP.put(STRING_DATA_5, "evnt.stringData5 AS " + STRING_DATA_5);
        PROJECTION_MAP.put(STRING_DATA_6, "stringData6 AS " + STRING_DATA_6);
        PROJECTION_MAP.put(STRING_DATA_7, "evnt.stringData7 AS " + STRING_DATA_7);
        PROJECTION_MAP.put(TINY_INT_DATA_1, "evnt.tinyIntData1 AS " + TINY_INT_DATA_1);
        PROJECTION_MAP.put(TINY_INT_DATA_2, "evnt.tinyIntData2 AS " + TINY_INT_DATA_2);
        PROJECTION_MAP.put(DOUBLE_DATA_1, "evnt.doubleData1 AS " + DOUBLE_DATA_1);
        PROJECTION_MAP.put(DOUBLE_DATA_2, "evnt.doubleData2 AS " + DOUBLE_DATA_2);
        PROJECTION_MAP.put(DOUBLE_DATA_3, "evnt.doubleData3 AS " + DOUBLE_DATA_3);
        PROJECTION_MAP.put(LONG_DATA_1, "evnt.longData1 AS " + LONG_DATA_1);
        PROJECTION_MAP.put(LONG_DATA_2, "evnt.longData2 AS " + LONG_DATA_2);
        PROJECTION_MAP.put(DASHBOARD_STATUS_CHANGED_DATE, "evnt.dashBoardStatusChangedDate AS " + DASHBOARD_STATUS_CHANGED_DATE);
        PROJECTION_MAP.put(DASHBOARD_TREND_STATUS, "evnt.dashBoardTrendStatus AS " + DASHBOARD_TREND_STATUS);
        // Taken from the school joined through the event's student, not from eventSchoolId.
        PROJECTION_MAP.put(SCHOOL_DISABLED, "s.schoolDisabled AS " + SCHOOL_DISABLED);
        PROJECTION_MAP.put(STUDENT_SCHOOL_ID, "st.schoolId AS " + STUDENT_SCHOOL_ID);
    }

    /**
     * Newest date first. On the same date an event with isGlobalEvent 1 comes before one with 0.
     * After that, rows order by the student's first and last name, then event type, then the
     * generic sort keys. Two non-global events on the same day for students with first names "A"
     * and "B" list "A" first.
     */
    public static final String SORT_COLUMNS = EVENT_DATE + " DESC, " +
            IS_GLOBAL_EVENT + " DESC, " +
            EVENT_STUDENT_FIRST_NAME + " ASC, " +
            EVENT_STUDENT_LAST_NAME + " ASC, " +
            EVENT_TYPE + " ASC, " +
            SORT_INT_1 + " ASC, " +
            SORT_INT_2 + " ASC, " +
            SORT_STRING_1 + " ASC, " +
            SORT_STRING_2 + " ASC";

}
