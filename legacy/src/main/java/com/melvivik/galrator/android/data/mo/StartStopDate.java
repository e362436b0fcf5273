/*
 * Holds a start and stop time pair read from JSON together with a sectionEnrollmentId. No check
 * requires start to come before stop, and either may be null when omitted.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartStopDate {
	private long sectionEnrollmentId;
	private Calendar start;
	private Calendar stop;

	public long getSectionEnrollmentId() {
		return sectionEnrollmentId;
	}

	public Calendar getStart() {
		return start;
	}

	public Calendar getStop() {
		return stop;
	}

	public void setSectionEnrollmentId(long sectionEnrollmentId) {
		this.sectionEnrollmentId = sectionEnrollmentId;
	}

	public void setStart(Calendar start) {
		this.start = start;
	}

	public void setStop(Calendar stop) {
		this.stop = stop;
	}
}
