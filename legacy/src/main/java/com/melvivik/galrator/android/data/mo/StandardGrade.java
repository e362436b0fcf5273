/*
 * Holds one standard-grade entry read from JSON: the entered grade text and its comment, each with
 * its own last-updated time. It also holds exempt, late and missing indicators and the ids of the
 * section, standard and reporting term it refers to. It extends XTECompatibility and only stores
 * values through accessor pairs.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StandardGrade extends XTECompatibility {
	private String comment;
	private Calendar commentLastUpdated;
	/**
	 * gradeEntered is kept as text, so no numeric parsing happens here.
	 */
	private String gradeEntered;
	private Calendar gradeLastUpdated;
	private int gradeType;
	private long id;
	/**
	 * isExempt, isLate and isMissing are ints, not booleans, and no value range is enforced on
	 * them. Because their accessors are named getIsExempt, getIsLate and getIsMissing, they bind
	 * to JSON properties spelled with the is prefix.
	 */
	private int isExempt;
	private int isLate;
	private int isMissing;
	private long reportingTermId;
	private long sectionId;
	private long standardId;

	public String getComment() {
		return comment;
	}

	public Calendar getCommentLastUpdated() {
		return commentLastUpdated;
	}

	public String getGradeEntered() {
		return gradeEntered;
	}

	public Calendar getGradeLastUpdated() {
		return gradeLastUpdated;
	}

	public int getGradeType() {
		return gradeType;
	}

	public long getId() {
		return id;
	}

	public int getIsExempt() {
		return isExempt;
	}

	public int getIsLate() {
		return isLate;
	}

	public int getIsMissing() {
		return isMissing;
	}

	public long getReportingTermId() {
		return reportingTermId;
	}

	public long getSectionId() {
		return sectionId;
	}

	public long getStandardId() {
		return standardId;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCommentLastUpdated(Calendar commentLastUpdated) {
		this.commentLastUpdated = commentLastUpdated;
	}

	public void setGradeEntered(String gradeEntered) {
		this.gradeEntered = gradeEntered;
	}

	public void setGradeLastUpdated(Calendar gradeLastUpdated) {
		this.gradeLastUpdated = gradeLastUpdated;
	}

	public void setGradeType(int gradeType) {
		this.gradeType = gradeType;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsExempt(int isExempt) {
		this.isExempt = isExempt;
	}

	public void setIsLate(int isLate) {
		this.isLate = isLate;
	}

	public void setIsMissing(int isMissing) {
		this.isMissing = isMissing;
	}

	public void setReportingTermId(long reportingTermId) {
		this.reportingTermId = reportingTermId;
	}

	public void setSectionId(long sectionId) {
		this.sectionId = sectionId;
	}

	public void setStandardId(long standardId) {
		this.standardId = standardId;
	}
}
