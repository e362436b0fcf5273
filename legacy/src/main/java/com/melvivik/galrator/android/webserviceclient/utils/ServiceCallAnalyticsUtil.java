/*
 * Builds and records one New Relic "ServiceCall" event per web service call, describing the
 * service, the target host, port and scheme, the outcome, and optional authentication and
 * message-code details. logServiceCall fills a parameter map and hands it to
 * AnalyticsUtils.logEvent, which records the event and writes a log line.
 * getCommaSeparatedMessageCodes joins server message codes into one comma-separated string, and
 * setInteractionName passes a name straight to the New Relic SDK.
 */
package com.melvivik.galrator.android.webserviceclient.utils;

import android.text.TextUtils;
import android.util.Log;

import com.newrelic.agent.android.NewRelic;
import com.melvivik.galrator.android.data.mo.Message;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceCallAnalyticsUtil {

	/**
	 * The event name under which every call of logServiceCall is recorded.
	 */
	public static String EVENT_SERVICE_CALL = "ServiceCall";
	public static String PARAM_SERVICE = "Service";
	public static final String PARAM_ERROR_CODE_VALUE_OLD_API_VERSION = "OldAPIVersion";
	public static final String PARAM_ERROR_CODE_VALUE_UNSUPPORTED_API_VERSION = "UnsupportedAPIVersion";
	public static String SERVICE_CALL_SERVER_INFO = "GetServerInfo";
	public static String SERVICE_CALL_VERIFY_SERVER_INFO = "VerifyServerInfo";
	public static String SERVICE_CALL_SEND_PASSWORD_RECOVERY_EMAIL = "SendPasswordRecoveryEmail";
	public static String SERVICE_CALL_GET_STUDENT_DATA = "GetStudentData";
	public static String SERVICE_CALL_LINK_DEVICE_TOKEN = "LinkDeviceTokenToUser";
	public static String SERVICE_CALL_DELINK_DEVICE_TOKEN = "DelinkDeviceTokenFromUser";
    public static String SERVICE_CALL_GET_FAQS = "GetFAQs";
    public static String SERVICE_CALL_STORE_NOTIFICATION_SETTINGS = "StoreNotificationSettings";
    public static String SERVICE_CALL_GET_STUDENT_PHOTO = "GetStudentPhoto";
    public static String SERVICE_CALL_LOGOUT_AND_DELINK_DEVICE_TOKEN = "LogoutAndDelinkDeviceToken";
    public static String SERVICE_CALL_AUTHENTICATION = "Authentication";
    public static String SERVICE_CALL_GET_TROUBLSHOOTING_TREE = "GetTroubleshootingTree";
    public static String SERVICE_CALL_RECOVER_PASSWORD = "RecoverPassword";
    public static String SERVICE_CALL_COMPLEXITY_RULES = "ComplexityRules";
    public static String SERVICE_CALL_GET_DISTRICT_CODE_BY_URL ="GetDistrictCodeByURL";
    public static String SERVICE_CALL_RECOVER_USERNAME ="RecoverUsername";
    public static String SERVICE_CALL_GET_SCHOOL_MAP = "GetSchoolMapBySchoolNumber";
    public static String SERVICE_CALL_SEARCH_FOR_DISTRICT ="SearchForDistrict";
    public static String SERVICE_CALL_VALIDATE_DISTRICT_CODE = "ValidateDistrictCode";
	public static final String PARAM_HOST = "Host";
	public static final String PARAM_PORT = "Port";
	public static final String PARAM_SSL_ENABLED = "SSLEnabled";
	public static final String PARAM_RESULT = "Result";
	public static final String PARAM_RESULT_VALUE_SUCCESS = "Success";
	public static final String PARAM_RESULT_VALUE_FAILURE = "Failure";
	public static final String PARAM_AUTH = "Auth";
	public static final String PARAM_AUTH_TYPE = "AuthType";
	public static final String PARAM_AUTH_TYPE_VALUE_PCAS = "PCAS";
	public static final String PARAM_AUTH_TYPE_VALUE_SAML = "SAML";
	public static final String PARAM_AUTH_VALUE_AUTHENTICATED = "Authenticated";
	public static final String PARAM_AUTH_VALUE_INVALID_CREDENTIALS = "InvalidCredentials";
	public static final String PARAM_AUTH_VALUE_SERVICE_FAILURE = "ServiceFailure";
	public static final String PARAM_MESSAGE_CODE = "MessageCode";
    private static String TAG = "ServiceCallAnalyticsUtil";

	/**
	 * Service and Result are always set; Host, Port and SSLEnabled only when urlString parses, and
	 * Auth, AuthType and MessageCode only when their argument is neither null nor empty.
	 */
	public static void logServiceCall(final String serviceOrStepName, String urlString, boolean wasSuccessful, String authenticationStatus, String authenticationType, String messageCodeOrResultCommaSeperated) {

		final Map<String,String> params = new HashMap<String,String>();
		params.put(PARAM_SERVICE, serviceOrStepName);
		
		try {
			URL url = new URL(urlString);
			params.put(PARAM_HOST, url.getHost());
			// getPort gives -1 when the URL names no port, so a URL relying on the https default
			// is reported with Port "-1" rather than 443.
			params.put(PARAM_PORT, String.valueOf(url.getPort()));
			// The scheme check ignores case, so "HTTPS" also counts as SSL; any other scheme,
			// including http, gives False.
			params.put(PARAM_SSL_ENABLED, "https".equalsIgnoreCase(url.getProtocol()) ? AnalyticsUtils.PARAM_VALUE_TRUE : AnalyticsUtils.PARAM_VALUE_FALSE);
		} catch ( MalformedURLException mue ) {
			// A malformed or null URL is only logged; the event is still recorded without the
			// three URL parameters.
			Log.e(TAG, "Malformed url: " + urlString + "Related Analytics parameters will not be included");
		}
		

		params.put(PARAM_RESULT, wasSuccessful ? PARAM_RESULT_VALUE_SUCCESS : PARAM_RESULT_VALUE_FAILURE);
		if ( !TextUtils.isEmpty(authenticationStatus) ) {
			params.put(PARAM_AUTH, authenticationStatus);
		}
		if ( !TextUtils.isEmpty(authenticationType) ) {
			params.put(PARAM_AUTH_TYPE, authenticationType);
		}
		if ( !TextUtils.isEmpty(messageCodeOrResultCommaSeperated) ) {
			params.put(PARAM_MESSAGE_CODE, messageCodeOrResultCommaSeperated);
		}
		
		// AnalyticsUtils.logEvent copies the map before recording it, so later changes to params
		// would not reach New Relic.
		AnalyticsUtils.logEvent(EVENT_SERVICE_CALL, params);

	}

	public static void setInteractionName(String interactionName) {
		NewRelic.setInteractionName(interactionName);
	}

	/**
	 * Joins the message codes in list order, e.g. codes "E1" and "W2" give "E1,W2"; an empty list
	 * gives "", which logServiceCall then leaves out of the event.
	 */
	public static String getCommaSeparatedMessageCodes(final List<Message> messageList) {
		
		final List<String> messageCodes = new ArrayList<String>();
		final StringBuilder buffer = new StringBuilder();
		
		for ( final Message message : messageList ) {
			// A null code is appended as the text "null".
			buffer.append(message.getMsgCode()).append(",");
		}
		
		// Removes the trailing comma left by the loop; the check skips this for an empty list,
		// where deleteCharAt(-1) would throw.
		if ( buffer.length() > 0 ) {
			buffer.deleteCharAt(buffer.length()-1);
		}
		
		return buffer.toString();
	}
}
