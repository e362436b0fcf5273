/*
 * Describes one term read from JSON: its id, title and abbreviation, school number, start and end
 * dates, and the id of a parent term. Unknown JSON keys are skipped.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Term {
	
	private String abbrev;
	/**
	 * endDate and startDate are null until set, so date comparisons must first check both for
	 * null.
	 */
	private Calendar endDate;
	private long id;
	/**
	 * parentTermId is a primitive long, so a term whose JSON lacks it gets 0.
	 */
	private long parentTermId;
	private String schoolNumber;
	private Calendar startDate;
	private String title;
	
	public String getAbbrev() {
		return abbrev;
	}
	public Calendar getEndDate() {
		return endDate;
	}
	public long getId() {
		return id;
	}
	public long getParentTermId() {
		return parentTermId;
	}
	public String getSchoolNumber() {
		return schoolNumber;
	}
	public Calendar getStartDate() {
		return startDate;
	}
	public String getTitle() {
		return title;
	}
	public void setAbbrev(String abbrev) {
		this.abbrev = abbrev;
	}
	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setParentTermId(long parentTermId) {
		this.parentTermId = parentTermId;
	}
	public void setSchoolNumber(String schoolNumber) {
		this.schoolNumber = schoolNumber;
	}
	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
