/*
 * Carries one bulletin as properties that Jackson binds through its setters. The text is in name
 * and body, a display window runs from startDate to endDate as java.util.Date, and the owning
 * school is given by id.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Date;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One school bulletin (announcement); unknown JSON properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bulletin {

	private long id;
	private String name;
	private String body;
	private long audience;
	/**
	 * Date values that are null when the JSON has none.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * Orders bulletins against each other. Like every primitive here, it is 0 when absent.
	 */
	private int sortOrder;
	private long schoolId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public long getAudience() {
		return audience;
	}

	public void setAudience(long audience) {
		this.audience = audience;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public long getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(long schoolId) {
		this.schoolId = schoolId;
	}
}
