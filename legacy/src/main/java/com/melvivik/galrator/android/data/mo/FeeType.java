/*
 * Holds one fee type as Jackson parses it, binding each JSON key through the matching setter (for
 * example "descript" through setDescript) and ignoring unknown keys because of the class
 * annotation; the getters only return stored values.
 */
package com.melvivik.galrator.android.data.mo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeeType {

    private String descript;
    private String feeCategoryName;
    private long id;
    private long schoolNumber;
    /**
     * sort is kept as received, and this class never orders FeeType objects by it, so callers that
     * want that order must sort on getSort themselves.
     */
    private int sort;
    private String title;

    public String getDescript() {
        return descript;
    }

    public String getFeeCategoryName() {
        return feeCategoryName;
    }

    public long getId() {
        return id;
    }

    public long getSchoolNumber() {
        return schoolNumber;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setFeeCategoryName(String feeCategoryName) {
        this.feeCategoryName = feeCategoryName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSchoolNumber(long schoolNumber) {
        this.schoolNumber = schoolNumber;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
