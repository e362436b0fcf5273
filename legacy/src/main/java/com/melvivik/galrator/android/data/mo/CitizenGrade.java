/*
 * Links a code id to a section and a reporting term as a Jackson-bound bean with plain accessors;
 * unknown JSON keys are ignored.
 */
package com.melvivik.galrator.android.data.mo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CitizenGrade {

	private long codeId;

	private long reportingTermId;

	private long sectionId;

	/**
	 * storeType is an int code with no range check, and it is 0 when the JSON omits it.
	 */
	private int storeType;

	public long getCodeId() {
		return codeId;
	}

	public long getReportingTermId() {
		return reportingTermId;
	}

	public long getSectionId() {
		return sectionId;
	}

	public int getStoreType() {
		return storeType;
	}

	public void setCodeId(long codeId) {
		this.codeId = codeId;
	}

	public void setReportingTermId(long reportingTermId) {
		this.reportingTermId = reportingTermId;
	}

	public void setSectionId(long sectionId) {
		this.sectionId = sectionId;
	}

	public void setStoreType(int storeType) {
		this.storeType = storeType;
	}

}
