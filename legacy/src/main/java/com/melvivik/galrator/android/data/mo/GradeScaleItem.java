/*
 * Holds one entry of a grade scale, read from JSON by Jackson through its setters with unknown
 * keys ignored. The cutoff, percent and points values are BigDecimal, so they keep the exact
 * decimal digits sent instead of binary double approximations.
 */
package com.melvivik.galrator.android.data.mo;

import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GradeScaleItem extends XTECompatibility {

    /**
     * BigDecimal equality depends on scale, so 90.0 and 90.00 are not equal under equals; compare
     * cutoffs with compareTo.
     */
    private BigDecimal cutoffPercent;
    /**
     * Its getter is isDefaultZeroCutoff, which Jackson maps to the key "defaultZeroCutoff"; the
     * field stays false when that key is absent.
     */
    private boolean defaultZeroCutoff;
    private String description;
    private String gradeLabel;
    private long id;
    private BigDecimal percentValue;
    private BigDecimal pointsValue;
    /**
     * sortOrder is only stored, and nothing here orders items by it.
     */
    private int sortOrder;

    public BigDecimal getCutoffPercent() {
        return cutoffPercent;
    }

    public String getDescription() {
        return description;
    }

    public String getGradeLabel() {
        return gradeLabel;
    }

    public long getId() {
        return id;
    }

    public BigDecimal getPercentValue() {
        return percentValue;
    }

    public BigDecimal getPointsValue() {
        return pointsValue;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isDefaultZeroCutoff() {
        return defaultZeroCutoff;
    }

    public void setCutoffPercent(BigDecimal cutoffPercent) {
        this.cutoffPercent = cutoffPercent;
    }

    public void setDefaultZeroCutoff(boolean defaultZeroCutoff) {
        this.defaultZeroCutoff = defaultZeroCutoff;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGradeLabel(String gradeLabel) {
        this.gradeLabel = gradeLabel;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPercentValue(BigDecimal percentValue) {
        this.percentValue = percentValue;
    }

    public void setPointsValue(BigDecimal pointsValue) {
        this.pointsValue = pointsValue;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
