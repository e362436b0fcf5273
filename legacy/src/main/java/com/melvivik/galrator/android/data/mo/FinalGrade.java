/*
 * Holds one stored final grade as Jackson reads it from JSON. Setters fill the fields by accessor
 * name, keys with no setter are skipped, and getters return the values unchanged, with no link
 * checked between grade, percent and commentValue.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FinalGrade {

    private String commentValue;
    private Calendar dateStored;
    private String grade;
    private long id;
    /**
     * percent is a double taken as sent, so its scale is whatever the source used, and this class
     * does not convert or round it.
     */
    private double percent;
    private long reportingTermId;
    private long sectionid;
    /**
     * storeType is a raw int kept without validation, and it stays 0 when the JSON omits it.
     */
    private int storeType;

    public String getCommentValue() {
        return commentValue;
    }

    public Calendar getDateStored() {
        return dateStored;
    }

    public String getGrade() {
        return grade;
    }

    public long getId() {
        return id;
    }

    public double getPercent() {
        return percent;
    }

    public long getReportingTermId() {
        return reportingTermId;
    }

    public long getSectionid() {
        return sectionid;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setCommentValue(String commentValue) {
        this.commentValue = commentValue;
    }

    public void setDateStored(Calendar dateStored) {
        this.dateStored = dateStored;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setReportingTermId(long reportingTermId) {
        this.reportingTermId = reportingTermId;
    }

    public void setSectionid(long sectionid) {
        this.sectionid = sectionid;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

}
