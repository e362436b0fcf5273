/*
 * Carries one category as plain properties that Jackson binds through its setters. Missing
 * properties keep Java defaults, so an absent id is 0 and absent text is null.
 */
package com.melvivik.galrator.android.data.mo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One assignment category of a gradebook type; unknown JSON properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AsmtCat {

	private long id;
	private String name;
	private String abbreviation;
	private String description;
	/**
	 * The gradebook type the category belongs to, as an int code; it is 0 when the JSON omits it.
	 */
	private int gradeBookType;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getGradeBookType() {
		return gradeBookType;
	}

	public void setGradeBookType(int gradeBookType) {
		this.gradeBookType = gradeBookType;
	}
}
