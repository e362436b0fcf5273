package com.melvivik.galrator.android.config.util;

/**
 * Field names and problem codes sent with support requests, used to identify
 * problems from the tickets the client sends in.
 */
public class SupportProblemCodes {


    /*
     * Support ticket field constants
     */
    public static final String SERVER_SOURCE_MANUAL_ENTRY = "Manual Entry";
    /**
     * These are the display labels used in support tickets, distinct from the analytics keys in
     * OnBoardingEvents.
     */
    public static final String SERVER_SOURCE_CRITERIA_SEARCH = "Criteria Search";
    /**
     * Has no counterpart among the server-source values used by the analytics events.
     */
    public static final String SERVER_SOURCE_DISTRICT_CODE = "District Code";
    public static final String PARAM_SERVER_HOST = "Server Host";
    public static final String PARAM_SERVER_PORT = "Server Port";
    public static final String PARAM_SERVER_SSL_ENABLED = "Server SSL Enabled";
    public static final String PARAM_DISTRICT_NAME = "District Name";
    public static final String PARAM_SCHOOL_NAME = "School Name";
    public static final String PARAM_API_VERSION = "API Version";
    public static final String PARAM_SAVED_API_VERSION = "Saved API Version";
    public static final String PARAM_SERVER_URL = "Server URL";
    public static final String PARAM_SAVED_SERVER_URL = "Saved Server URL";
    public static final String PARAM_SAVED_DISTRICT_NAME = "Saved District Name";
    public static final String PARAM_SAVED_DISTRICT_CODE = "Saved District Code";
    public static final String PARAM_SERVER_SOURCE = "Server Source";


    /*
     * Problem Codes
     */

    // when user searches for a district by criteria and no results are found
    public static final String PROBLEM_CODE_NO_DISTRICT_SEARCH_RESULTS = "PS-301";

    // when server URLs are invalid or not accessible through the current network.
    public static final String PROBLEM_CODE_INVALID_SERVER_ADDRESS = "PS-302";

    // when the api version sent back from the server is not supported
    public static final String PROBLEM__CODE_UNSUPPORTED_API_VERSION = "PS-303";

    // when we cannot connect to the server.
    public static final String PROBLEM_CODE_CONNECTION_ERROR = "PS-304";

}
