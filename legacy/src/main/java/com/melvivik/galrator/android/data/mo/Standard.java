/*
 * Carries one standard as properties that Jackson binds by name through the setters. Standards
 * form a tree through parentStandardID, and each standard names its grade scale by id.
 */
package com.melvivik.galrator.android.data.mo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One standard of a gradebook type; unknown JSON properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Standard {

	private long id;
	private String identifier;
	private String name;
	private String description;
	/**
	 * The parent's id, held as a primitive, so it reads 0 rather than null when absent.
	 */
	private long parentStandardID;
	/**
	 * Orders standards against each other; it is 0 when absent.
	 */
	private int sortOrder;
	private long gradeScaleID;
	/**
	 * The gradebook type as an int code, the same field that AsmtCat carries.
	 */
	private int gradeBookType;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getParentStandardID() {
		return parentStandardID;
	}

	public void setParentStandardID(long parentStandardID) {
		this.parentStandardID = parentStandardID;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public long getGradeScaleID() {
		return gradeScaleID;
	}

	public void setGradeScaleID(long gradeScaleID) {
		this.gradeScaleID = gradeScaleID;
	}

	public int getGradeBookType() {
		return gradeBookType;
	}

	public void setGradeBookType(int gradeBookType) {
		this.gradeBookType = gradeBookType;
	}
}
