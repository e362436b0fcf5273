package com.melvivik.galrator.android.webserviceclient.service.network;

/**
 * The district has turned its public portal off.
 */
public class PublicPortalDisabledException extends Exception {

	/**
	 * Kept fixed so that serialized instances match across builds of the class.
	 */
	private static final long serialVersionUID = 1L;
}
