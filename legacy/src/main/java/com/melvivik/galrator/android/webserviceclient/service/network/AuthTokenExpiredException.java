package com.melvivik.galrator.android.webserviceclient.service.network;

/**
 * The server no longer accepts the stored session: the caller logs in again.
 */
public class AuthTokenExpiredException extends Exception {

	/**
	 * Kept fixed so that serialized instances match across builds of the class.
	 */
	private static final long serialVersionUID = 1L;
}
