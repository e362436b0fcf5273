package com.melvivik.galrator.android.portal.intent;

/**
 * Class to hold all the activity intent response values
 */
public class IntentResponses {

	/**
	 * Result codes are compared by value, so the two groups can reuse 0 and 1 only because each
	 * belongs to a different request.
	 */
	public final static int RESPONSE_LOGIN_SET = 1;
	public final static int RESPONSE_LOGIN_UNSET = 0;
	public final static int RESPONSE_SAML_SIGN_ON_ERROR = 2;
	
	/**
	 * These share 1 and 0 with the login codes, so a caller must know which request a result
	 * answers.
	 */
	public final static int RESPONSE_ONBOARDING_COMPLETE = 1;
	public final static int RESPONSE_ONBOARDING_INCOMPLETE = 0;
	
}
