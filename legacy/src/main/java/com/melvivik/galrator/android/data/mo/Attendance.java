/*
 * Carries one attendance record as flat properties that Jackson binds through the setters by name.
 * Each link to another record (code, school, year, student, ccid, period) is kept as a bare long
 * id rather than as an object.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Calendar;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One attendance record of a student; unknown JSON properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Attendance {

	private long id;
	/**
	 * Ids of related records. Because they are primitives, they read 0, not null, when the JSON
	 * lacks them, so 0 is how a missing link shows.
	 */
	private long attCodeid;
	private long schoolid;
	private long yearid;
	private long studentid;
	private long ccid;
	private long periodid;
	/**
	 * Free-text values as received from the server; each is null when absent.
	 */
	private String attModeCode;
	private String attComment;
	/**
	 * An interval count as an int; it is 0 when absent.
	 */
	private int attInterval;
	private String transactionType;
	/**
	 * The date of the record as a Calendar; it is null when absent.
	 */
	private Calendar attDate;
	/**
	 * Fractional values kept as double; each is 0.0 when absent.
	 */
	private double adaValueCode;
	private double adaValueTime;
	private double admValue;
	/**
	 * Flags packed into one int as received; no bit of it is read in this class.
	 */
	private int attFlags;
	/**
	 * Minutes as a whole number; it is 0 when absent.
	 */
	private int totalMinutes;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getAttCodeid() {
		return attCodeid;
	}

	public void setAttCodeid(long attCodeid) {
		this.attCodeid = attCodeid;
	}

	public long getSchoolid() {
		return schoolid;
	}

	public void setSchoolid(long schoolid) {
		this.schoolid = schoolid;
	}

	public long getYearid() {
		return yearid;
	}

	public void setYearid(long yearid) {
		this.yearid = yearid;
	}

	public long getStudentid() {
		return studentid;
	}

	public void setStudentid(long studentid) {
		this.studentid = studentid;
	}

	public long getCcid() {
		return ccid;
	}

	public void setCcid(long ccid) {
		this.ccid = ccid;
	}

	public long getPeriodid() {
		return periodid;
	}

	public void setPeriodid(long periodid) {
		this.periodid = periodid;
	}

	public String getAttModeCode() {
		return attModeCode;
	}

	public void setAttModeCode(String attModeCode) {
		this.attModeCode = attModeCode;
	}

	public String getAttComment() {
		return attComment;
	}

	public void setAttComment(String attComment) {
		this.attComment = attComment;
	}

	public int getAttInterval() {
		return attInterval;
	}

	public void setAttInterval(int attInterval) {
		this.attInterval = attInterval;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public Calendar getAttDate() {
		return attDate;
	}

	public void setAttDate(Calendar attDate) {
		this.attDate = attDate;
	}

	public double getAdaValueCode() {
		return adaValueCode;
	}

	public void setAdaValueCode(double adaValueCode) {
		this.adaValueCode = adaValueCode;
	}

	public double getAdaValueTime() {
		return adaValueTime;
	}

	public void setAdaValueTime(double adaValueTime) {
		this.adaValueTime = adaValueTime;
	}

	public double getAdmValue() {
		return admValue;
	}

	public void setAdmValue(double admValue) {
		this.admValue = admValue;
	}

	public int getAttFlags() {
		return attFlags;
	}

	public void setAttFlags(int attFlags) {
		this.attFlags = attFlags;
	}

	public int getTotalMinutes() {
		return totalMinutes;
	}

	public void setTotalMinutes(int totalMinutes) {
		this.totalMinutes = totalMinutes;
	}
}
