/*
 * Sends analytics for onboarding, server setup, authentication and help screens by building a
 * string-to-string parameter map and passing it with a fixed event name to
 * AnalyticsUtils.logEvent. Server-related methods start from the map returned by
 * getDistrictServerParams, which supplies host, port, SSL flag and district name. They then add
 * their own keys, such as API version, source or error code. The class keeps no state, so the
 * methods can be called in any order. The constants hold the event names, parameter keys and
 * parameter values used in those maps.
 */
package com.melvivik.galrator.android.config.util;

import com.melvivik.galrator.android.webserviceclient.utils.AnalyticsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static constants and static methods; no instance field is read or written.
 */
public class OnBoardingEvents {
    /**
     * Parameter keys. The string value, not the constant's name, is what goes into the map, so
     * editing a value changes the recorded key while renaming a constant does not.
     */
    public static final String PARAM_SERVER_HOST = "ServerHost";
    public static final String PARAM_SERVER_PORT = "ServerPort";
    public static final String PARAM_IS_INITIAL_LAUNCH ="IsInitialLaunch";
    public static final String PARAM_SERVER_VALIDATED = "ServerValidated";
    public static final String PARAM_LOGIN_VALIDATED = "LoginValidated";
    public static final String PARAM_SERVER_SOURCE = "SeverSource";
    public static final String PARAM_DISTRICT_NAME = "DistrictName";
    public static final String PARAM_IS_SERVER_SSL = "SSLEnabled";
    public static final String PARAM_IS_SERVER_VERIFIED = "IsServerVerified";
    public static final String PARAM_GALRATOR_VERSION = "GalraTorVersion";
    public static final String PARAM_API_VERSION = "ApiVersion";
    public static final String PARAM_AUTHENTICATION_TYPE = "Type";
    public static final String PARAM_AUTHENTICATION_ACTION = "Action";
    public static final String PARAM_FAQ_TITLE = "Title";
    public static final String PARAM_ENTRY_TYPE = "EntryType";
    public static final String PARAM_ERROR_CODE = "ErrorCode";
    public static final String PARAM_TROUBLESHOOTING_SOLVED = "Solved";
    public static final String PARAM_DISTRICT_CODE = "DistrictCode";
    public static final String PARAM_FAQ_ID = "id";
    public static final String PARAM_FAQ_ANSWERED = "Answered";


    /**
     * Parameter values rather than keys. PARAM_VALUE_DISTRICT_CODE holds the same text as the key
     * PARAM_DISTRICT_CODE, and PARAM_VALUE_MANUAL_ENTRY holds the same text as
     * SERVER_SOURCE_MANUAL_ENTRY.
     */
    public static final String PARAM_VALUE_DISTRICT_CODE = "DistrictCode";
    public static final String PARAM_VALUE_MANUAL_ENTRY = "ManualEntry";
    public static final String PARAM_VALUE_DISTRICT_SEARCH = "DistrictSearch";

    /**
     * Event names passed as the first argument of AnalyticsUtils.logEvent.
     * ACTION_AUTHENTICATION_SUCCESS and ACTION_AUTHENTICATION_FAILURE are not separate events:
     * they go under the Action key of the single Authentication event.
     */
    public static final String EVENT_ONBOARDING_STARTED = "OnBoardingStarted";
    public static final String EVENT_ONBOARDING_COMPLETED = "OnBoardingCompleted";
    public static final String EVENT_ONBOARDING_INCOMPLETE = "OnBoardingIncomplete";
    public static final String EVENT_CONNECTION_FAILED = "OnBoardingConnectionFailed";
    public static final String EVENT_SERVER_SELECTED = "ServerSelected";
    public static final String EVENT_SERVER_MANUALLY_ENTERED = "ServerManuallyEntered";
    public static final String EVENT_SERVER_VALIDATION_SUCCESSFUL = "ServerValidationSuccessful";
    public static final String EVENT_UNSUPPORTED_API_VERSION = "UnSupportedAPIVersion";
    public static final String EVENT_OLDER_API_VERSION = "OlderAPIVersion";
    public static final String EVENT_MISCONFIGURED_SERVER = "MisconfiguredServer";
    public static final String EVENT_INVALID_SERVER_ADDRESS = "InvalidServer";
    public static final String EVENT_AUTEHNTICATION = "Authentication";
    public static final String ACTION_AUTHENTICATION_VERIFICATION = "Verification";
    public static final String ACTION_AUTHENTICATION_SUCCESS = "Success";
    public static final String ACTION_AUTHENTICATION_FAILURE = "Failure";
    public static final String EVENT_SERVER_ENTRY = "ServerEntry";
    public static final String EVENT_DISTRICT_CODE_VALIDATION_SUCCESSFUL = "DistrictCodeValidationSuccessful";
    public static final String EVENT_DISTRICT_CODE_VALIDATION_FAILED = "DistrictCodeValidationFailed";
    public static final String SERVER_SOURCE_CRITERIA_SEARCH = "CriteriaSearch";
    public static final String SERVER_SOURCE_MANUAL_ENTRY = "ManualEntry";
    public static final String SERVER_SOURCE_PROXIMITY_SEARCH = "ProximitySearch";
    public static final String EVENT_FAQ_DISPLAY = "FAQDisplay";
    public static final String EVENT_TROUBLESHOOTING_DISPLAY = "TroubleshootingDisplay";
    public static final String EVENT_FAQ_FEEDBACK = "FaqFeedback";
    public static final String EVENT_TROUBLESHOOTING_FEEDBACK = "TroubleshootingFeedback";
    public static final String AUTHENTICATION_TYPE_SAML = "SAML";
    public static final String AUTHENTICATION_TYPE_PCAS = "PCAS";
    public static final String EVENT_TROUBLESHOOTING_ERROR = "TroubleshootingError";
	public static final String NO_INTERNET = "NoInternet";

    /**
     * String.valueOf writes the flag as lowercase "true" or "false". The FAQ and troubleshooting
     * feedback methods below write capitalised "True" or "False" instead, so boolean values differ
     * in case between these event groups.
     */
    public static void logOnBoardingStarted(boolean isInitialLaunch) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.put(PARAM_IS_INITIAL_LAUNCH, String.valueOf(isInitialLaunch));
        AnalyticsUtils.logEvent(EVENT_ONBOARDING_STARTED, analyticsParams);
    }

    /**
     * Same single IsInitialLaunch parameter as logOnBoardingStarted; only the event name differs.
     */
    public static void logOnBoardingCompleted(boolean isInitialLaunch) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.put(PARAM_IS_INITIAL_LAUNCH, String.valueOf(isInitialLaunch));
        AnalyticsUtils.logEvent(EVENT_ONBOARDING_COMPLETED, analyticsParams);
    }

    /**
     * Records three independent flags, for example (true, true, false) gives IsInitialLaunch=true,
     * ServerValidated=true, LoginValidated=false.
     */
    public static void logOnBoardingIncomplete(boolean isInitialLaunch, boolean serverValidated, boolean loginValidated) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.put(PARAM_IS_INITIAL_LAUNCH, String.valueOf(isInitialLaunch));
        analyticsParams.put(PARAM_SERVER_VALIDATED, String.valueOf(serverValidated));
        analyticsParams.put(PARAM_LOGIN_VALIDATED, String.valueOf(loginValidated));
        AnalyticsUtils.logEvent(EVENT_ONBOARDING_INCOMPLETE, analyticsParams);
    }

    /**
     * The server fields come first from getDistrictServerParams, and then SeverSource and
     * IsServerVerified are added. None of the added keys equals a server key, so nothing is
     * overwritten. A null serverSource is recorded as the text "null", because
     * String.valueOf(Object) returns that for null.
     */
    public static void logServerSelected(String serverSource, String serverHost, String  serverPort, boolean isSSL,
                                         String districtName, boolean serverVerified) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.putAll(getDistrictServerParams(serverHost, serverPort, isSSL, districtName));
        analyticsParams.put(PARAM_SERVER_SOURCE,String.valueOf(serverSource));
        analyticsParams.put(PARAM_IS_SERVER_VERIFIED,String.valueOf(String.valueOf(serverVerified)));
        AnalyticsUtils.logEvent(EVENT_SERVER_SELECTED, analyticsParams);
    }


    /**
     * Same fields as logServerSelected except the verification flag, logged under the
     * InvalidServer event.
     */
    public static void logInvalidServerAddress(String serverSource, String serverHost, String  serverPort, boolean isSSL,
                                               String districtName) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.putAll(getDistrictServerParams(serverHost, serverPort, isSSL, districtName));
        analyticsParams.put(PARAM_SERVER_SOURCE, String.valueOf(serverSource));
        AnalyticsUtils.logEvent(EVENT_INVALID_SERVER_ADDRESS, analyticsParams);
    }


    /**
     * Returns a new map on each call, so callers can add to it without affecting other calls. Host
     * and port pass through String.valueOf, so a null becomes the text "null". districtName is
     * stored as given and may be a null value, which HashMap accepts. Example: ("a.b", "443",
     * true, null) gives ServerHost=a.b, ServerPort=443, SSLEnabled=true, DistrictName=null.
     */
    public static Map<String, String> getDistrictServerParams(String serverHost, String  serverPort, boolean isSSL,
                                                               String districtName) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.put(PARAM_SERVER_HOST,String.valueOf(serverHost));
        analyticsParams.put(PARAM_SERVER_PORT, String.valueOf(serverPort));
        analyticsParams.put(PARAM_IS_SERVER_SSL, String.valueOf(String.valueOf(isSSL)));
        analyticsParams.put(PARAM_DISTRICT_NAME,districtName);
        return analyticsParams;
    }

    /**
     * Carries only the four server fields. The manual path is marked by the event name, not by a
     * SeverSource key.
     */
    public static void logServerManuallyEntered(String serverHost, String  serverPort, boolean isSSL,
                                                String districtName) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.putAll(getDistrictServerParams(serverHost, serverPort, isSSL, districtName));
        AnalyticsUtils.logEvent(EVENT_SERVER_MANUALLY_ENTERED, analyticsParams);
    }

    /**
     * apiVersion is stored directly rather than through String.valueOf, so a null version stays a
     * null value instead of becoming the text "null".
     */
    public static void logServerValidationSuccessful(String serverHost, String  serverPort, boolean isSSL,
                                                     String districtName, String apiVersion) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.putAll(getDistrictServerParams(serverHost, serverPort, isSSL, districtName));
        analyticsParams.put(PARAM_API_VERSION, apiVersion);
        AnalyticsUtils.logEvent(EVENT_SERVER_VALIDATION_SUCCESSFUL, analyticsParams);
    }


    /**
     * Same parameters as logServerValidationSuccessful; only the UnSupportedAPIVersion event name
     * tells the two outcomes apart.
     */
    public static void logUnsupportedAPIVersion(String serverHost, String  serverPort, boolean isSSL,
                                                String districtName, String apiVersion) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.putAll(getDistrictServerParams(serverHost, serverPort, isSSL, districtName));
        analyticsParams.put(PARAM_API_VERSION, apiVersion);
        AnalyticsUtils.logEvent(EVENT_UNSUPPORTED_API_VERSION, analyticsParams);
    }


    /**
     * Same parameters again, under OlderAPIVersion, so the three version outcomes differ only in
     * event name.
     */
    public static void logOlderAPIVersion(String serverHost, String  serverPort, boolean isSSL,
                                          String districtName, String apiVersion) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.putAll(getDistrictServerParams(serverHost, serverPort, isSSL, districtName));
        analyticsParams.put(PARAM_API_VERSION, apiVersion);
        AnalyticsUtils.logEvent(EVENT_OLDER_API_VERSION, analyticsParams);
    }

    /**
     * Adds GalraTorVersion instead of ApiVersion and logs under the MisconfiguredServer event
     * name, which differs in wording from the method name.
     */
    public static void logMisconfiguredGalraTor(String serverHost, String  serverPort, boolean isSSL,
                                                   String districtName, String galraTorVersion) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.putAll(getDistrictServerParams(serverHost, serverPort, isSSL, districtName));
        analyticsParams.put(PARAM_GALRATOR_VERSION, galraTorVersion);
        AnalyticsUtils.logEvent(EVENT_MISCONFIGURED_SERVER, analyticsParams);
    }


    /**
     * Server fields only, logged under OnBoardingConnectionFailed.
     */
    public static void logOnBoardingConnectionFailed(String serverHost, String  serverPort, boolean isSSL,
                                                     String districtName) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.putAll(getDistrictServerParams(serverHost, serverPort, isSSL, districtName));
        AnalyticsUtils.logEvent(EVENT_CONNECTION_FAILED, analyticsParams);
    }


    /**
     * Passes a null error code, so success events never carry an ErrorCode key.
     */
    public static void logAuthenticationSuccessful(String serverHost, String  serverPort, boolean isSSL,
                                                   String districtName, String authenticationType) {
        logAuthenticationEvent(serverHost, serverPort, isSSL, districtName, null, authenticationType, ACTION_AUTHENTICATION_SUCCESS);
    }

    /**
     * errorCode is a boxed Integer. If the caller passes null, the event is still logged with
     * Action=Failure but without an ErrorCode key.
     */
    public static void logAuthenticationFailed(String serverHost, String  serverPort, boolean isSSL,
                                               String districtName, Integer errorCode, String authenticationType) {
        logAuthenticationEvent(serverHost, serverPort, isSSL, districtName, errorCode, authenticationType, ACTION_AUTHENTICATION_FAILURE);
    }

    /**
     * Shared body for both authentication outcomes. It adds the server fields, then Type and
     * Action, then ErrorCode only when one is given; for example, errorCode 12 adds ErrorCode=12.
     * Type and Action are stored as given, so nulls stay null values. Every outcome is logged
     * under the one Authentication event and is told apart by Action.
     */
    public static void logAuthenticationEvent(String serverHost, String  serverPort, boolean isSSL,
                                               String districtName, Integer errorCode,String authenticationType, String action) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.putAll(getDistrictServerParams(serverHost, serverPort, isSSL, districtName));
        analyticsParams.put(PARAM_AUTHENTICATION_TYPE, authenticationType);
        analyticsParams.put(PARAM_AUTHENTICATION_ACTION, action);
        if(errorCode != null){
            analyticsParams.put(PARAM_ERROR_CODE, String.valueOf(errorCode));
        }

        AnalyticsUtils.logEvent(EVENT_AUTEHNTICATION, analyticsParams);
    }

    /**
     * Fills a local map with the server fields plus DistrictCode and IsServerVerified.
     * districtCode goes through String.valueOf, so null becomes the text "null".
     */
    public static void logDistrictCodeValidationSuccessful(String districtCode,
                                                                          String serverHost, String  serverPort, boolean isSSL,
                                                                          String districtName, boolean serverVerified) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.putAll(getDistrictServerParams(serverHost, serverPort, isSSL, districtName));
        analyticsParams.put(PARAM_DISTRICT_CODE,String.valueOf(districtCode));
        analyticsParams.put(PARAM_IS_SERVER_VERIFIED,String.valueOf(String.valueOf(serverVerified)));
    }

    /**
     * Fills a local map with the district code and the numeric error code as text; for example, 5
     * becomes "5".
     */
    public static void logDistrictCodeValidationFailed(String districtCode, int errorCode) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.put(PARAM_DISTRICT_CODE,String.valueOf(districtCode));
        analyticsParams.put(PARAM_ERROR_CODE,String.valueOf(String.valueOf(errorCode)));
    }

    /**
     * The title is stored as given under the Title key, so a null title stays a null value.
     */
    public static void logFAQDisplay(String title){
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.put(PARAM_FAQ_TITLE, title);
        AnalyticsUtils.logEvent(EVENT_FAQ_DISPLAY, analyticsParams);
    }

    /**
     * Writes the answered flag as capitalised True or False, not the lowercase form that
     * String.valueOf produces elsewhere in this class.
     */
    public static void logFAQFeedBack(String title, boolean answered){
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.put(PARAM_FAQ_TITLE, title);
        analyticsParams.put(PARAM_FAQ_ANSWERED, answered ? "True" : "False");
        AnalyticsUtils.logEvent(EVENT_FAQ_FEEDBACK, analyticsParams);
    }

    /**
     * Records only the title, under Title, the same key the FAQ events use.
     */
    public static void logTroubleshootingDisplay(Integer errorType, String title){
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.put(PARAM_FAQ_TITLE, title);
        AnalyticsUtils.logEvent(EVENT_TROUBLESHOOTING_DISPLAY, analyticsParams);
    }

    /**
     * Uses the same Title key as the FAQ events, plus Solved written as True or False.
     */
    public static void logTroubleshootingFeedback(Integer errorType, String title, boolean solved){
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.put(PARAM_FAQ_TITLE, title);
        analyticsParams.put(PARAM_TROUBLESHOOTING_SOLVED, solved ? "True" : "False");
        AnalyticsUtils.logEvent(EVENT_TROUBLESHOOTING_FEEDBACK, analyticsParams);
    }

    /**
     * Takes a primitive int, so an ErrorCode value is always present; for example, 3 gives
     * ErrorCode=3.
     */
    public static void logTroubleShootingError(int errorCode) {
		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put(PARAM_ERROR_CODE, String.valueOf(errorCode));
		AnalyticsUtils.logEvent(EVENT_TROUBLESHOOTING_ERROR, analyticsParams);
	}


}
