/*
 * Holds one reporting term's dates, ids, ordering and flags as Jackson reads them from JSON
 * through the setters, skipping unknown keys. The constructor makes sendingGrades true by default
 * while every other boolean starts false. The getters return stored values, and startDate is never
 * compared with endDate.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportingTerm {

    private String abbreviation;
    private boolean archived;
    /**
     * startDate and endDate come back from the getters as the same mutable Calendar objects the
     * setters stored, so editing one changes this term.
     */
    private Calendar endDate;
    private long id;
    private long schoolid;
    /**
     * Because the constructor sets this to true, a JSON reply that omits sendingGrades yields
     * true, while omitting archived, suppressGrades or suppressPercents yields false; an explicit
     * false in the JSON still overrides it through the setter.
     */
    private boolean sendingGrades;
    private int sortOrder;
    private Calendar startDate;
    private boolean suppressGrades;
    private boolean suppressPercents;
    /**
     * termid, yearid and schoolid are plain longs that stay 0 when the JSON leaves them out.
     */
    private long termid;
    private String title;
    private long yearid;

    public ReportingTerm() {
        sendingGrades = true;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public long getId() {
        return id;
    }

    public long getSchoolid() {
        return schoolid;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public long getTermid() {
        return termid;
    }

    public String getTitle() {
        return title;
    }

    public long getYearid() {
        return yearid;
    }

    public boolean isSendingGrades() {
        return sendingGrades;
    }

    public boolean isSuppressGrades() {
        return suppressGrades;
    }

    public boolean isSuppressPercents() {
        return suppressPercents;
    }

    /**
     * The parameter is named differently, but the method name still binds the JSON key
     * "abbreviation".
     */
    public void setAbbreviation(String abbr) {
        abbreviation = abbr;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSchoolid(long schoolid) {
        this.schoolid = schoolid;
    }

    public void setSendingGrades(boolean sendingGrades) {
        this.sendingGrades = sendingGrades;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public void setSuppressGrades(boolean suppressGrades) {
        this.suppressGrades = suppressGrades;
    }

    public void setSuppressPercents(boolean suppressPercents) {
        this.suppressPercents = suppressPercents;
    }

    public void setTermid(long termid) {
        this.termid = termid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYearid(long yearid) {
        this.yearid = yearid;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }
}
