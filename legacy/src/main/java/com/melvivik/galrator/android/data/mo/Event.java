/*
 * Represents one dated event tied to a student: an integer type code, the id of the entity it came
 * from, a date, student and school ids, names, generic data and sort slots, and a string attribute
 * map. Type codes 0 and 1 count as global, and EventComparator uses this to place such events
 * ahead of the others on the same date. Instances are filled either through a constructor or
 * through setters.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("UnusedDeclaration")
public class Event {
    /**
     * Values for eventType. Only EVENT_BULLETIN and EVENT_NOT_IN_SESSION_DAY are treated as global
     * by isGlobalEvent; the other seven are not.
     */
    public static final int EVENT_BULLETIN = 0;
    public static final int EVENT_NOT_IN_SESSION_DAY = 1;
    public static final int EVENT_ATTENDANCE = 2;
    public static final int EVENT_ASSIGNMENT_DUE = 3;
    public static final int EVENT_FEE_TRANSACTION = 4;
    public static final int EVENT_LUNCH_TRANSACTION = 5;
    public static final int EVENT_FINAL_GRADE = 6;
    public static final int EVENT_STANDARD_GRADE = 7;
    public static final int EVENT_CITIZEN_GRADE = 8;

    /**
     * Neither constructor sets eventId, so it stays 0 until setEventId is called.
     */
    private long eventId;
    /**
     * The two dashboard fields are only stored and returned; no code here reads them.
     */
    private long dashBoardStatusChangeDate;
    private int dashBoardTrendStatus;

    private int eventType;
    private long eventEntityId;
    private Date eventDate;
    private long studentDcId;
    private long eventSchoolId;
    /**
     * EventComparator orders events by studentFirstName and studentLastName, not by the preferred
     * name, so the display name and the sort key can differ.
     */
    private String studentFirstName;
    private String studentLastName;
    /**
     * studentPreferredName is set only through its setter, since neither constructor takes it;
     * getStudentDisplayName prefers it over the first name when it holds non-blank text.
     */
    private String studentPreferredName;

    /**
     * eventSort is the final tiebreaker in EventComparator, which subtracts one event's value from
     * the other's, so lower values sort first.
     */
    private int eventSort;

    /**
     * The map is created once per instance and is final, so it is never replaced. addAttribute
     * overwrites the value for a repeated key, and getAttribute returns null both for a key never
     * added and for one added with a null value.
     */
    private final Map<String, String> eventAttributes = new HashMap<String, String>();

    /**
     * Generic data and sort slots whose meaning is set by whoever fills them; this class stores
     * and returns them without interpreting any.
     */
    private String stringData1;
    private String stringData2;
    private String stringData3;
    private String stringData4;
    private String stringData5;
    private String stringData6;
    private String stringData7;
    private String sortString1;
    private String sortString2;
    private long sortInt1;
    private long sortInt2;
    private int tinyIntData1;
    private int tinyIntData2;
    private double doubleData1;
    private double doubleData2;
    private double doubleData3;
    private long longData1;
    private long longData2;

    /**
     * Package-private rather than private, so code in this package can reach it directly as well
     * as through its accessors.
     */
    boolean noActivityEvent;

    /**
     * Leaves every field at its default, so eventSchoolId is 0 here, unlike the -1 set by the
     * four-argument constructor.
     */
    public Event() {

    }

    /**
     * Same as the five-argument constructor, with -1 as the school id.
     */
    public Event(int eventType, long eventEntityId, Date eventDate, long studentDcId) {
        this.eventType = eventType;
        this.eventEntityId = eventEntityId;
        this.eventDate = eventDate;
        this.studentDcId = studentDcId;
        this.eventSchoolId = -1;
    }

    public Event(int eventType, long eventEntityId, Date eventDate, long studentDcId, long eventSchoolId) {
        this.eventType = eventType;
        this.eventEntityId = eventEntityId;
        this.eventDate = eventDate;
        this.studentDcId = studentDcId;
        this.eventSchoolId = eventSchoolId;
    }

    public long getEventId() {
        return eventId;
    }

    public long getDashBoardStatusChangeDate() {
        return dashBoardStatusChangeDate;
    }

    public void setDashBoardStatusChangeDate(long dashBoardStatusChangeDate) {
        this.dashBoardStatusChangeDate = dashBoardStatusChangeDate;
    }

    public int getDashBoardTrendStatus() {
        return dashBoardTrendStatus;
    }

    public void setDashBoardTrendStatus(int dashBoardTrendStatus) {
        this.dashBoardTrendStatus = dashBoardTrendStatus;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public long getEventEntityId() {
        return eventEntityId;
    }

    public void setEventEntityId(long eventEntityId) {
        this.eventEntityId = eventEntityId;
    }

    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public long getStudentDcId() {
        return studentDcId;
    }

    public void setStudentDcId(long studentDcId) {
        this.studentDcId = studentDcId;
    }

    public long getEventSchoolId() {
        return eventSchoolId;
    }

    public void setEventSchoolId(long eventSchoolId) {
        this.eventSchoolId = eventSchoolId;
    }

    public void addAttribute(String key, String value) {
        eventAttributes.put(key, value);
    }

    public String getAttribute(String key) {
        return eventAttributes.get(key);
    }

    public String getStudentFirstName() {
        return studentFirstName;
    }

    public void setStudentFirstName(String studentFirstName) {
        this.studentFirstName = studentFirstName;
    }

    public String getStudentLastName() {
        return studentLastName;
    }

    public void setStudentLastName(String studentLastName) {
        this.studentLastName = studentLastName;
    }

    public int getEventSort() {
        return eventSort;
    }

    public void setEventSort(int eventSort) {
        this.eventSort = eventSort;
    }

    /**
     * Delegates to the static form with this event's current type, so changing eventType later
     * changes the answer.
     */
    public boolean isGlobalEvent() {
        return isGlobalEvent(this.eventType);
    }

    public boolean isNoActivityEvent() {
        return noActivityEvent;
    }

    public void setNoActivityEvent(boolean noActivityEvent) {
        this.noActivityEvent = noActivityEvent;
    }

    /**
     * Returns the preferred name only when it is non-null and not blank after trimming. For
     * example, a preferred name of "  " falls back to the first name, which may itself be null. A
     * preferred name that is returned comes back untrimmed.
     */
    public String getStudentDisplayName() {
        if (studentPreferredName != null && studentPreferredName.trim().length() > 0) {
            return studentPreferredName;
        } else {
            return studentFirstName;
        }
    }

    /**
     * Static so a bare type code can be classified without an Event; it returns true only for
     * codes 0 and 1.
     */
    public static boolean isGlobalEvent(int eventType) {
        return (eventType == EVENT_BULLETIN || eventType == EVENT_NOT_IN_SESSION_DAY);
    }

    public String getStudentPreferredName() {
        return studentPreferredName;
    }

    public void setStudentPreferredName(String studentPreferredName) {
        this.studentPreferredName = studentPreferredName;
    }

    public String getStringData1() {
        return stringData1;
    }

    public void setStringData1(String stringData1) {
        this.stringData1 = stringData1;
    }

    public String getStringData2() {
        return stringData2;
    }

    public void setStringData2(String stringData2) {
        this.stringData2 = stringData2;
    }

    public String getStringData3() {
        return stringData3;
    }

    public void setStringData3(String stringData3) {
        this.stringData3 = stringData3;
    }

    public String getStringData4() {
        return stringData4;
    }

    public void setStringData4(String stringData4) {
        this.stringData4 = stringData4;
    }

    public String getStringData5() {
        return stringData5;
    }

    public void setStringData5(String stringData5) {
        this.stringData5 = stringData5;
    }

    public String getStringData6() {
        return stringData6;
    }

    public void setStringData6(String stringData6) {
        this.stringData6 = stringData6;
    }

    public String getStringData7() {
        return stringData7;
    }

    public void setStringData7(String stringData7) {
        this.stringData7 = stringData7;
    }

    public String getSortString1() {
        return sortString1;
    }

    public void setSortString1(String sortString1) {
        this.sortString1 = sortString1;
    }

    public long getSortInt1() {
        return sortInt1;
    }

    public void setSortInt1(long sortInt1) {
        this.sortInt1 = sortInt1;
    }

    public String getSortString2() {
        return sortString2;
    }

    public void setSortString2(String sortString2) {
        this.sortString2 = sortString2;
    }

    public int getTinyIntData1() {
        return tinyIntData1;
    }

    public void setTinyIntData1(int tinyIntData1) {
        this.tinyIntData1 = tinyIntData1;
    }

    public int getTinyIntData2() {
        return tinyIntData2;
    }

    public void setTinyIntData2(int tinyIntData2) {
        this.tinyIntData2 = tinyIntData2;
    }

    public double getDoubleData1() {
        return doubleData1;
    }

    public void setDoubleData1(double doubleData1) {
        this.doubleData1 = doubleData1;
    }

    public long getLongData1() {
        return longData1;
    }

    public void setLongData1(long longData1) {
        this.longData1 = longData1;
    }

    public long getLongData2() {
        return longData2;
    }

    public void setLongData2(long longData2) {
        this.longData2 = longData2;
    }

    public double getDoubleData2() {
        return doubleData2;
    }

    public void setDoubleData2(double doubleData2) {
        this.doubleData2 = doubleData2;
    }

    public double getDoubleData3() {
        return doubleData3;
    }

    public void setDoubleData3(double doubleData3) {
        this.doubleData3 = doubleData3;
    }

    public long getSortInt2() {
        return sortInt2;
    }

    public void setSortInt2(long sortInt2) {
        this.sortInt2 = sortInt2;
    }
}
