/*
 * Holds one section's record as deserialized by Jackson: scalar ids and labels together with a
 * list of enrollments and a list of start and stop date pairs. It extends XTECompatibility and
 * adds no logic. Each getter returns the stored value and each setter overwrites it.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Section extends XTECompatibility {
	private String courseCode;
	private String description;
	/**
	 * Both lists start empty rather than null, so they can be iterated right after construction. A
	 * null passed to setEnrollments or setStartStopDates replaces that empty list.
	 */
	private List<SectionEnrollment> enrollments = new ArrayList<SectionEnrollment>();
	private String expression;
	private long id;
	private String roomName;
	private String schoolCourseTitle;
	private long schoolNumber;
	private String sectionNum;
	private List<StartStopDate> startStopDates = new ArrayList<StartStopDate>();
	private long teacherID;
	private long termID;
	/**
	 * periodSort stays 0 when the JSON omits it, so every section without a value holds the same
	 * number.
	 */
	private int periodSort;

	public String getCourseCode() {
		return courseCode;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns the list object itself, so adding or removing entries through it changes this
	 * Section's contents directly.
	 */
	public List<SectionEnrollment> getEnrollments() {
		return enrollments;
	}
	
	public String getExpression() {
		return expression;
	}

	public long getId() {
		return id;
	}

	public String getRoomName() {
		return roomName;
	}

	public String getSchoolCourseTitle() {
		return schoolCourseTitle;
	}

	public long getSchoolNumber() {
		return schoolNumber;
	}

	public String getSectionNum() {
		return sectionNum;
	}

	public List<StartStopDate> getStartStopDates() {
		return startStopDates;
	}

	public long getTeacherID() {
		return teacherID;
	}

	public long getTermID() {
		return termID;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEnrollments(List<SectionEnrollment> enrollments) {
		this.enrollments = enrollments;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setSchoolCourseTitle(String schoolCourseTitle) {
		this.schoolCourseTitle = schoolCourseTitle;
	}

	public void setSchoolNumber(long schoolNumber) {
		this.schoolNumber = schoolNumber;
	}

	public void setSectionNum(String sectionNum) {
		this.sectionNum = sectionNum;
	}

	/**
	 * Stores the given list reference as is, so later changes the caller makes to that list show
	 * up in this Section.
	 */
	public void setStartStopDates(List<StartStopDate> startStopDates) {
		this.startStopDates = startStopDates;
	}

	public void setTeacherID(long teacherID) {
		this.teacherID = teacherID;
	}

	public void setTermID(long termID) {
		this.termID = termID;
	}

	public int getPeriodSort() {
		return periodSort;
	}

	public void setPeriodSort(int periodSort) {
		this.periodSort = periodSort;
	}
}
