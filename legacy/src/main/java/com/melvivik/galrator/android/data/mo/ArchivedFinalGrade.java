/*
 * Adds to FinalGrade the fields that let an archived grade stand on its own: course, teacher,
 * school, term and year ids, term dates and a sort order. Jackson fills them through the setters.
 * Absent properties keep Java defaults, so a missing id reads 0 and a missing date reads null.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Calendar;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A final grade stored from an earlier year: it names its course, teacher and term itself, and its reporting term by school and store code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArchivedFinalGrade extends FinalGrade {

	private String courseName;
	private String courseNumber;
	private long schoolId;
	private String storeCode;
	private String teacherName;
	private long termId;
	private long yearId;
	/**
	 * The term's start and end as Calendar values; each is null when the JSON has none.
	 */
	private Calendar termStartDate;
	private Calendar termEndDate;
	/**
	 * Orders archived grades against each other; it is 0 when the JSON has no such property.
	 */
	private int sortOrder;

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseNumber() {
		return courseNumber;
	}

	public void setCourseNumber(String courseNumber) {
		this.courseNumber = courseNumber;
	}

	public long getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(long schoolId) {
		this.schoolId = schoolId;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public long getTermId() {
		return termId;
	}

	public void setTermId(long termId) {
		this.termId = termId;
	}

	public long getYearId() {
		return yearId;
	}

	public void setYearId(long yearId) {
		this.yearId = yearId;
	}

	public Calendar getTermStartDate() {
		return termStartDate;
	}

	public void setTermStartDate(Calendar termStartDate) {
		this.termStartDate = termStartDate;
	}

	public Calendar getTermEndDate() {
		return termEndDate;
	}

	public void setTermEndDate(Calendar termEndDate) {
		this.termEndDate = termEndDate;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
}
