/*
 * Carries server settings read from JSON: the API version, time zone name, offset values and
 * server clock, three role-specific SAML endpoint strings, and a public-portal disabled flag with
 * its message. The accessors only store and return values. Nothing converts between the offset
 * fields and serverTime.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The Class ServerInfo used as a MO which provides the <a href="http://jackson.codehaus.org" target="_blank">Jackson Project</a>
 * with the relevant information necessary to create the class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerInfo {

	/**
	 * Five strings share one declaration. Each still binds to JSON through its own accessor pair,
	 * so their order here has no effect on mapping.
	 */
	private String apiVersion, timeZoneName, studentSAMLEndPoint, teacherSAMLEndPoint, parentSAMLEndPoint;
	/**
	 * dayLightSavings and rawOffset are raw longs taken as sent. No unit conversion or combination
	 * happens here, and both stay 0 if absent.
	 */
	private long dayLightSavings, rawOffset;
	/**
	 * Jackson fills this java.util.Date from the JSON value. It stays null when the property is
	 * missing.
	 */
	private Date serverTime;
	/**
	 * publicPortalDisabled defaults to false. The message is a separate string and is not required
	 * when the flag is true.
	 */
	private boolean publicPortalDisabled;
	private String publicPortalDisabledMessage;

	public String getApiVersion() {
		return apiVersion;
	}

	public long getDayLightSavings() {
		return dayLightSavings;
	}

	public Date getServerTime() {
		return serverTime;
	}

	public String getTimeZoneName() {
		return timeZoneName;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public void setDayLightSavings(long dayLightSavings) {
		this.dayLightSavings = dayLightSavings;
	}

	public void setServerTime(Date serverTime) {
		this.serverTime = serverTime;
	}

	public void setTimeZoneName(String timeZoneName) {
		this.timeZoneName = timeZoneName;
	}

	public long getRawOffset() {
		return rawOffset;
	}
	public void setRawOffset(long rawOffset) {
		this.rawOffset = rawOffset;
	}

	public String getStudentSAMLEndPoint() {
		return studentSAMLEndPoint;
	}

	public void setStudentSAMLEndPoint(String studentSAMLEndPoint) {
		this.studentSAMLEndPoint = studentSAMLEndPoint;
	}

	public String getTeacherSAMLEndPoint() {
		return teacherSAMLEndPoint;
	}

	public void setTeacherSAMLEndPoint(String teacherSAMLEndPoint) {
		this.teacherSAMLEndPoint = teacherSAMLEndPoint;
	}

	public String getParentSAMLEndPoint() {
		return parentSAMLEndPoint;
	}

	public void setParentSAMLEndPoint(String parentSAMLEndPoint) {
		this.parentSAMLEndPoint = parentSAMLEndPoint;
	}

	public boolean isPublicPortalDisabled() {
		return publicPortalDisabled;
	}

	public void setPublicPortalDisabled(boolean publicPortalDisabled) {
		this.publicPortalDisabled = publicPortalDisabled;
	}

	public String getPublicPortalDisabledMessage() {
		return publicPortalDisabledMessage;
	}

	public void setPublicPortalDisabledMessage(String publicPortalDisabledMessage) {
		this.publicPortalDisabledMessage = publicPortalDisabledMessage;
	}
}
