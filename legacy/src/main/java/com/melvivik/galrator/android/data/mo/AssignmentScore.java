/*
 * Holds the grading result for one assignment as a Jackson-bound bean with plain accessors and no
 * logic; unrecognised JSON keys are ignored.
 */
package com.melvivik.galrator.android.data.mo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Domain object representing the score associated to an assignment
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AssignmentScore extends XTECompatibility {

	/**
	 * assignmentId is distinct from the record's own id; nothing here checks it against any
	 * Assignment.
	 */
	private long assignmentId;

	/**
	 * The four status flags stay false when the JSON omits them, since Jackson calls setters only
	 * for keys that are present.
	 */
	private boolean collected;

	private String comment;

	private boolean exempt;

	private long id;

	private boolean late;

	private String letterGrade;

	private boolean missing;

	/**
	 * percent and score are kept as strings and never parsed here, so blank or non-numeric text
	 * passes through unchanged.
	 */
	private String percent;

	private String score;

	/**
	 * scoretype is an int code with no range check.
	 */
	private int scoretype;

	public long getAssignmentId() {
		return assignmentId;
	}

	public String getComment() {
		return comment;
	}

	public long getId() {
		return id;
	}

	public String getLetterGrade() {
		return letterGrade;
	}

	public String getPercent() {
		return percent;
	}

	public String getScore() {
		return score;
	}

	public int getScoretype() {
		return scoretype;
	}

	public boolean isCollected() {
		return collected;
	}

	public boolean isExempt() {
		return exempt;
	}

	public boolean isLate() {
		return late;
	}

	public boolean isMissing() {
		return missing;
	}

	public void setAssignmentId(long assignmentId) {
		this.assignmentId = assignmentId;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setExempt(boolean exempt) {
		this.exempt = exempt;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLate(boolean late) {
		this.late = late;
	}

	public void setLetterGrade(String letterGrade) {
		this.letterGrade = letterGrade;
	}

	public void setMissing(boolean missing) {
		this.missing = missing;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setScoretype(int scoretype) {
		this.scoretype = scoretype;
	}

}
