/*
 * Holds one enrollment record from JSON: an id, an integer status, and start and end dates. The
 * dates stay null and the numbers stay 0 when the payload omits them.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SectionEnrollment {

	private Calendar endDate;
	/**
	 * enrollStatus is a raw int with no range check.
	 */
	private int enrollStatus;
	private long id;
	private Calendar startDate;

	public Calendar getEndDate() {
		return endDate;
	}

	public int getEnrollStatus() {
		return enrollStatus;
	}

	public long getId() {
		return id;
	}

	public Calendar getStartDate() {
		return startDate;
	}

	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}

	public void setEnrollStatus(int enrollStatus) {
		this.enrollStatus = enrollStatus;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}
}
