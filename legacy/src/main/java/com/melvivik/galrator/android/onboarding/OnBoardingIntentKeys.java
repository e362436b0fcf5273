/*
 * Shared Bundle key strings and int codes for the onboarding screens. Senders and readers must use
 * the same constant, since values are matched by their exact string or number.
 */
package com.melvivik.galrator.android.onboarding;

public class OnBoardingIntentKeys {
	/**
	 * Keys are plain strings, so two constants with equal values would collide inside one Bundle.
	 */
	public static final String EXTRA_DISTRICT_OBJECT = "districtObject";
	public static final String EXTRA_SCHOOL_NAME = "schoolName";
	public static final String EXTRA_ERROR_MODE = "errorMode";

	//Used in case of invalid server
	public static final int ERROR_MODE_INVALID_SERVER = 0;
	//Used in case of connectivity issue
	public static final int ERROR_MODE_CONNECTIVITY_ISSUE = 1;
	//Used in case of search criteria issue
	public static final int ERROR_MODE_SEARCH_CRITERIA = 2;

	/**
	 * Error mode codes run from 0 through 5, one distinct value each.
	 */
	public static final int ERROR_MODE_UNSUPPORTED_API_VERSION = 3;

	public static final int ERROR_MODE_MISCONFIGURED_GALRATOR = 4;

	public static final int ERROR_MODE_OLDER_API_VERSION = 5;

	public static final String EXTRA_DISTRICT_ISSUE_TITLE = "districtIssueTitle";
	/**
	 * The Bundle is matched on this exact string value, so senders and readers must use the
	 * constant rather than retyping the key.
	 */
	public static final String EXTRA_DISTRICT_ISSUE_DESCRIPTION = "districtIssueDecription";

	public static final String EXTRA_FAQ_TYPE = "faqType";
	public static final String EXTRA_FAQ_CONTENT = "faqContent";
	public static final String EXTRA_FAQ_TITLE = "faqTitle";

	public static final String EXTRA_ZIP_CODE = "zipCode";
	/**
	 * Host, port, SSL, district name and district code are written by
	 * OnBoardingActivity.validateAndSaveServerSettings and read back by
	 * OnBoardingServerValidationFragment.
	 */
	public static final String EXTRA_HOST = "host";
	public static final String EXTRA_PORT = "port";
	public static final String EXTRA_SSL = "ssl";
	public static final String EXTRA_DISTRICT_NAME = "districtName";
	public static final String EXTRA_DISTRICT_CODE = "districtCode";

	public static final String EXTRA_SEARCH_MODE = "searchMode";
	/**
	 * Search mode is either 0 for proximity or 1 for criteria.
	 */
	public static final int SEARCH_MODE_PROXIMITY = 0;
	public static final int SEARCH_MODE_CRITERIA = 1;

	public static final String EXTRA_HIDE_KEYBOARD = "hideKeyboard";

	/**
	 * Set by OnBoardingActivity.activateFeedbackFragment to tell the feedback screen which mode it
	 * is in.
	 */
	public static final String EXTRA_IS_FEEDBACK = "isFeedback";

	/**
	 * Always set to true by OnBoardingActivity.activateTroubleshootingFragment.
	 */
	public static final String EXTRA_IS_FROM_TROUBLESHOOTER = "isFromTroubleshooter";

	public static final String EXTRA_MESSAGE = "message";

	public static final String EXTRA_SERVER_SOURCE = "serverSource";

	/**
	 * Written by OnBoardingActivity.displayDistrictIssue; the params map goes in only when
	 * non-null.
	 */
	public static final String EXTRA_SUPPORT_PROBLEM_CODE = "supportProblemCode";

	public static final String EXTRA_SUPPORT_PARAMS = "supportParams";

}
