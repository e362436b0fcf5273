/*
 * Stores one dated calendar entry with its type, description, id and school number, as Jackson
 * reads it from JSON through the setters while ignoring unknown keys.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotInSessionDay {

    /**
     * calType is a free string stored unchecked, so any value the JSON sends is kept.
     */
    private String calType;
    /**
     * calendarDay is returned as the same mutable Calendar object that the setter received.
     */
    private Calendar calendarDay;
    private String description;
    private long id;
    private long schoolNumber;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSchoolNumber() {
        return schoolNumber;
    }

    public void setSchoolNumber(long schoolNumber) {
        this.schoolNumber = schoolNumber;
    }

    public Calendar getCalendarDay() {
        return calendarDay;
    }

    public void setCalendarDay(Calendar calendarDay) {
        this.calendarDay = calendarDay;
    }

    public String getCalType() {
        return calType;
    }

    public void setCalType(String calType) {
        this.calType = calType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
