/*
 * Holds a numeric code and its text as Jackson binds them through the setters; a missing msgCode
 * reads 0.
 */
package com.melvivik.galrator.android.data.mo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A message of the server: its code and description.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {

	private int msgCode;
	private String description;

	public int getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(int msgCode) {
		this.msgCode = msgCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
