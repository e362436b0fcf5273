/*
 * Carries one assignment's data between JSON and the app as a plain bean. Every field has a getter
 * and setter with no checks or logic, and Jackson skips any JSON key that matches no property
 * instead of failing.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Domain object representing a single assignment
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Assignment extends XTECompatibility {

	/**
	 * Two separate long identifiers exist, assignmentid and id; nothing in this class ties one to
	 * the other.
	 */
	private long assignmentid;

	private String name;

	private String description;

	private String abbreviation;

	/**
	 * Both Calendar fields are stored and returned by reference, so changing the object passed to
	 * a setter or returned by a getter also changes this assignment.
	 */
	private Calendar dueDate;

	/**
	 * A specific publish date and a day count before the due date are held side by side; no code
	 * here chooses between them.
	 */
	private Calendar publishonspecificdate;

	private int publishDaysBeforeDue;

	/**
	 * Flag-like values such as this one and publishscores are ints rather than booleans, and no
	 * range is enforced, so any int the JSON carries is kept.
	 */
	private int includeinfinalgrades; 

	private int categoryId;
	
	/**
	 * Weight and points possible are unvalidated doubles; a JSON key that is absent leaves them at
	 * 0.0.
	 */
	private double weight;

	private double pointspossible;
	
	private long sectionid;

	private int publishscores;

	private int type;

	private long id;

	private int publishState;

	public String getAbbreviation() {
		return abbreviation;
	}

	public long getAssignmentid() {
		return assignmentid;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getDescription() {
		return description;
	}

	public Calendar getDueDate() {
		return dueDate;
	}

	public long getId() {
		return id;
	}

	public int getIncludeinfinalgrades() {
		return includeinfinalgrades;
	}

	public String getName() {
		return name;
	}

	public double getPointspossible() {
		return pointspossible;
	}

	public int getPublishDaysBeforeDue() {
		return publishDaysBeforeDue;
	}

	public Calendar getPublishonspecificdate() {
		return publishonspecificdate;
	}

	public int getPublishscores() {
		return publishscores;
	}

	public int getPublishState() {
		return publishState;
	}

	public long getSectionid() {
		return sectionid;
	}

	public int getType() {
		return type;
	}

	public double getWeight() {
		return weight;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public void setAssignmentid(long assignmentid) {
		this.assignmentid = assignmentid;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDueDate(Calendar dueDate) {
		this.dueDate = dueDate;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIncludeinfinalgrades(int includeinfinalgrades) {
		this.includeinfinalgrades = includeinfinalgrades;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPointspossible(double pointspossible) {
		this.pointspossible = pointspossible;
	}

	public void setPublishDaysBeforeDue(int publishDaysBeforeDue) {
		this.publishDaysBeforeDue = publishDaysBeforeDue;
	}

	public void setPublishonspecificdate(Calendar publishonspecificdate) {
		this.publishonspecificdate = publishonspecificdate;
	}

	public void setPublishscores(int publishscores) {
		this.publishscores = publishscores;
	}

	public void setPublishState(int publishState) {
		this.publishState = publishState;
	}

	public void setSectionid(long sectionid) {
		this.sectionid = sectionid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

}
