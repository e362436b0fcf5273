/*
 * Describes a grade scale and owns its list of GradeScaleItem entries. Jackson fills it through
 * the setters, including the nested items array, and drops unknown keys. The numeric settings are
 * separate ints stored as received and never compared with one another.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GradeScale extends XTECompatibility {

    private String description;
    /**
     * Starts as an empty ArrayList, so a new or item-less scale returns an empty list rather than
     * null, unless setGradeScaleItems is later passed null.
     */
    private List<GradeScaleItem> gradeScaleItems = new ArrayList<>();
    private long id;
    private int isNumeric;
    private String name;
    private int numericMax;
    private int numericMin;
    private int numericPrecision;
    private int numericScale;

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this scale.
     */
    public List<GradeScaleItem> getGradeScaleItems() {
        return gradeScaleItems;
    }

    public long getId() {
        return id;
    }

    /**
     * isNumeric is an int, not a boolean, so it keeps whatever number the JSON sends; the accessor
     * pair binds the key "isNumeric".
     */
    public int getIsNumeric() {
        return isNumeric;
    }

    public String getName() {
        return name;
    }

    public int getNumericMax() {
        return numericMax;
    }

    public int getNumericMin() {
        return numericMin;
    }

    public int getNumericPrecision() {
        return numericPrecision;
    }

    public int getNumericScale() {
        return numericScale;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGradeScaleItems(List<GradeScaleItem> gradeScaleItems) {
        this.gradeScaleItems = gradeScaleItems;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsNumeric(int numeric) {
        isNumeric = numeric;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumericMax(int numericMax) {
        this.numericMax = numericMax;
    }

    public void setNumericMin(int numericMin) {
        this.numericMin = numericMin;
    }

    public void setNumericPrecision(int numericPrecision) {
        this.numericPrecision = numericPrecision;
    }

    public void setNumericScale(int numericScale) {
        this.numericScale = numericScale;
    }
}
