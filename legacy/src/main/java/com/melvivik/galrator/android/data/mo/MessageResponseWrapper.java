/*
 * Binds the message property of the JSON object into a nested Message, which stays null when the
 * answer has none.
 */
package com.melvivik.galrator.android.data.mo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The server answer that holds one message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageResponseWrapper {

	private Message message;

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}
}
