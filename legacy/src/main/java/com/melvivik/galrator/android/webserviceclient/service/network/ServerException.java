package com.melvivik.galrator.android.webserviceclient.service.network;

/**
 * A failed server call, carrying the message code that ParentStudentApplication maps to a dialog
 * (0 for an unknown error, 105 for a response that cannot be read, or the server's own code).
 */
public class ServerException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int messageCode;
	private final String messageDescription;

	public ServerException(int messageCode) {
		this(messageCode, null);
	}

	public ServerException(int messageCode, String messageDescription) {
		// Example: code 104 with detail "x" reads "Server message code 104: x". A null description
		// is left out.
		super("Server message code " + messageCode + (messageDescription != null ? ": " + messageDescription : ""));
		this.messageCode = messageCode;
		this.messageDescription = messageDescription;
	}

	public int getMessgeCode() {
		return messageCode;
	}

	public String getMessageDescription() {
		return messageDescription;
	}
}
