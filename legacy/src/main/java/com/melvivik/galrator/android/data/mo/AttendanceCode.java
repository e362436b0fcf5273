/*
 * Describes one attendance code as a Jackson-bound bean, tagged with school and year ids and a
 * sort position; it has plain accessors only and drops unknown JSON keys.
 */
package com.melvivik.galrator.android.data.mo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AttendanceCode {

    private long id;
    private String attCode;
    /**
     * sortorder is carried for callers to order codes by; this class never compares codes itself.
     */
    private int sortorder;
    private long schoolid;
    private int yearid;
    private int codeType;
    private String description;

    /**
     * The explicit no-argument constructor lets Jackson create the object before filling its
     * fields through the setters.
     */
    public AttendanceCode() {
    }

    public String getAttCode() {
        return attCode;
    }

    public int getCodeType() {
        return codeType;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public long getSchoolid() {
        return schoolid;
    }

    public int getSortorder() {
        return sortorder;
    }

    public int getYearid() {
        return yearid;
    }

    public void setAttCode(String attCode) {
        this.attCode = attCode;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSchoolid(long schoolid) {
        this.schoolid = schoolid;
    }

    public void setSortorder(int sortorder) {
        this.sortorder = sortorder;
    }

    public void setYearid(int yearid) {
        this.yearid = yearid;
    }
}
