/*
 * Wraps each portal web-service call made through SoapCall. The raw response text is checked for
 * being non-blank and then turned into a data object, mostly by one shared, specially configured
 * Jackson mapper, or by element lookups and regex matching for server info and the version page.
 * The outcome of most calls is then recorded through ServiceCallAnalyticsUtil. Most public methods
 * share one shape: a completed flag set only after parsing succeeds, a finally block that logs a
 * failed call while that flag is still false, and a success log after the try. Failures pass
 * through handleException so callers see a ServerException carrying a message code, while blank
 * responses return null instead of throwing.
 */
package com.melvivik.galrator.android.webserviceclient.service.publicportal;

import android.util.Log;

import com.melvivik.galrator.android.data.mo.BinaryResult;
import com.melvivik.galrator.android.data.mo.CredentialComplexityRules;
import com.melvivik.galrator.android.data.mo.CredentialComplexityRulesResponse;
import com.melvivik.galrator.android.data.mo.Message;
import com.melvivik.galrator.android.data.mo.MessageResponseWrapper;
import com.melvivik.galrator.android.data.mo.NotificationSettings;
import com.melvivik.galrator.android.data.mo.PasswordReset;
import com.melvivik.galrator.android.data.mo.PasswordResetResponse;
import com.melvivik.galrator.android.data.mo.Result;
import com.melvivik.galrator.android.data.mo.ServerInfo;
import com.melvivik.galrator.android.data.mo.UserSession;
import com.melvivik.galrator.android.webserviceclient.service.network.ServerException;
import com.melvivik.galrator.android.webserviceclient.service.network.SoapCall;
import com.melvivik.galrator.android.webserviceclient.utils.ParseUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.module.SimpleModule;

public class PublicPortalServiceClient {

    private static String TAG = "PublicPortalServiceClient";

    /**
     * Shared by every method here for both reading and writing JSON; it is configured once in the
     * static block below, which runs before any static method of the class can, so no call ever
     * sees the mapper without its custom deserializers.
     */
    private static final ObjectMapper JSON_MAPPER = new ObjectMapper();

    /**
     * Fixed int codes with gaps between them and not in declaration order (the 75 entry is
     * declared after 80), so code should refer to them by name and not rely on ranges or ordinal
     * positions.
     */
    public static final int QIL_INCLUDE_ALL = 1;
    public static final int QIL_STUDENT = 2;
    public static final int QIL_SCHOOLS = 5;
    public static final int QIL_SECTIONS_AND_ENROLLEMNTS = 10;
    public static final int QIL_ASSIGNMENTS_CATEGORIES = 20;
    public static final int QIL_ASSIGNMENTS = 25;
    public static final int QIL_ASSIGNMENT_SCORES = 30;
    public static final int QIL_STANDARDS_GRADES = 35;
    public static final int QIL_BULLETINS = 40;
    public static final int QIL_REPORTING_TERMS = 45;
    public static final int QIL_FINAL_GRADES = 50;
    public static final int QIL_ATTENDANCE_CODES = 55;
    public static final int QIL_CITIZEN_CODES = 60;
    public static final int QIL_CITIZEN_GRADES = 61;
    public static final int QIL_ATTENDANCE = 65;
    public static final int QIL_LUNCH_TRANSACTIONS = 80;
    public static final int QIL_FEE_TRANSACTIONS = 75;
    public static final int QIL_TEACHERS = 85;
    public static final int QIL_NOTIFICATIONS = 95;
    public static final int QIL_ACTIVITIES = 105;
    public static final int QIL_NOT_IN_SESSION_DAYS = 110;

    /**
     * Passed as userType to login; doUnifiedLogin tries the student value first and falls back to
     * the parent value.
     */
    public static final int USER_TYPE_PARENT = 1;
    public static final int USER_TYPE_STUDENT = 2;

    /**
     * Matches a span whose id attribute is spanServerVersion, allowing spaces around each tag part
     * and either quote style; group 1 is lazy and the surrounding whitespace patterns strip
     * padding, so a span with id spanServerVersion holding " abc " yields abc.
     */
    private static final Pattern GALRATOR_7_VERSION_HTML_SPAN_PATTERN = Pattern.compile("<\\s*span\\s+id\\s*=\\s*[\"']spanServerVersion[\"']\\s*>\\s*(.*?)\\s*<\\s*/span\\s*>");

    /**
     * Fallback form: the text after "Version:" up to the first <br>, trimmed the same way, so
     * "Version : abc <br>" yields abc; it is only tried when the span pattern finds nothing.
     */
    private static final Pattern GALRATOR_6_VERSION_HTML_SPAN_PATTERN = Pattern.compile("Version\\s*:\\s*(.*?)\\s*<br>");


    static {

        // Custom deserializers for String, Calendar, BigDecimal, Date and BinaryResult replace
        // Jackson's defaults for those types in every readValue call made through this mapper.
        SimpleModule module = new SimpleModule("CustoModule", new Version(1, 0, 0, null));

        module.addDeserializer(String.class, new CustomJacksonStringDeSerializer());
        module.addDeserializer(Calendar.class, new CustomJacksonCalendarDeserializer());
        module.addDeserializer(BigDecimal.class, new CustomJacksonBigDecimalDeserializer());
        module.addDeserializer(Date.class, new CustomJacksonDateDeserializer());
        module.addDeserializer(BinaryResult.class, new CustomJacksonBinaryResultDeserializer());

        // A lone JSON value where a list or array is expected is wrapped as a one-element
        // collection instead of failing, and a JSON null for a primitive field leaves the Java
        // default (0 or false) instead of raising JsonMappingException.
        JSON_MAPPER.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        JSON_MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_NULL_FOR_PRIMITIVES, false);
        JSON_MAPPER.registerModule(module);
    }

    /**
     * Returns null when the server response is empty
     *
     */
    public static Result getStudentData(String psURL, UserSession userSession, List<Long> studentIds, List<Integer> qils) throws ServerException {

        Result result = null;
        String analyticsDetailMsg = null;
        String analyticsErrorCode = null;
        // completed turns true only after the response has parsed; the finally block keys off it
        // so each call logs exactly one analytics event, either a failure or a success.
        boolean completed = false;

        try {

            // The request itself is done by SoapCall; this layer only checks, parses and reports
            // the answer.
            String serverResponse = SoapCall.getStudentData(psURL, userSession, studentIds, qils);

            // A null, empty or whitespace-only response counts as no data: the method returns
            // null, and since completed is still false the finally block records a failed call
            // with a null error code.
            if (serverResponse != null && serverResponse.trim().length() > 0) {

                // Parse failures here surface as JsonParseException or JsonMappingException and
                // are mapped by handleException to a ServerException with code 105.
                result = JSON_MAPPER.readValue(serverResponse, Result.class);
                // The detail is the message codes from the result's return block joined by commas,
                // or an empty string when there are none.
                analyticsDetailMsg = getCommaSeparatedMessageCodes(result);
                completed = true;

            } else {

                // logged as a failed call in the finally block
                return null;
            }

        } catch (Exception e) {

            ServerException handledException = handleException("getStudentData", e);
            // Set before the throw so the finally block, which runs afterwards, can attach the
            // code to the failure event.
            analyticsErrorCode = String.valueOf(handledException.getMessgeCode());

            throw handledException;

        } finally {

            if (!completed) {
                ServiceCallAnalyticsUtil.logServiceCall(
                        ServiceCallAnalyticsUtil.SERVICE_CALL_GET_STUDENT_DATA,
                        psURL, false, null, null, analyticsErrorCode);
            }
        }

        // Reached only on success; it sits outside finally so an exception or early return can
        // never record a success.
        ServiceCallAnalyticsUtil.logServiceCall(
                ServiceCallAnalyticsUtil.SERVICE_CALL_GET_STUDENT_DATA,
                psURL, true, null, null, analyticsDetailMsg);

        return result;
    }

    /**
     * Returns null when the server response is empty or an error is thrown
     *
     */
    public static BinaryResult getStudentPhoto(String psURL, UserSession userSession, long studentId) throws ServerException {

        BinaryResult binaryResult = null;
        String analyticsErrorCode = null;
        boolean completed = false;

        try {

            // The binary payload arrives as JSON text and is decoded by the custom BinaryResult
            // deserializer registered in the static block.
            String serverResponse = SoapCall.getStudentPhoto(psURL, userSession, studentId);

            if (serverResponse != null && serverResponse.trim().length() > 0) {

                binaryResult = JSON_MAPPER.readValue(serverResponse, BinaryResult.class);
                completed = true;

            } else {

                // logged as a failed call in the finally block
                return null;
            }

        } catch (Exception e) {

            ServerException handledException = handleException("getStudentPhoto", e);
            analyticsErrorCode = String.valueOf(handledException.getMessgeCode());

            throw handledException;

        } catch (Throwable throwable) {

            // Exceptions never reach this clause because the one above takes them all, so it
            // handles Errors only: they are logged and turned into a null return, and the finally
            // block still records a failed call.
            Log.e(TAG, "Error while attempting to call getStudentPhoto", throwable);
            return null;

        } finally {

            if (!completed) {
                ServiceCallAnalyticsUtil.logServiceCall(ServiceCallAnalyticsUtil.SERVICE_CALL_GET_STUDENT_PHOTO, psURL, false, null, null, analyticsErrorCode);
            }
        }

        ServiceCallAnalyticsUtil.logServiceCall(ServiceCallAnalyticsUtil.SERVICE_CALL_GET_STUDENT_PHOTO, psURL, true, null, null, null);

        return binaryResult;
    }

    /**
     * Returns null when the server response is empty or an error is thrown
     *
     */
    public static BinaryResult getSchoolMap(String psURL, UserSession userSession, long schoolNumber) throws ServerException {

        BinaryResult binaryResult = null;
        String analyticsErrorCode = null;
        boolean completed = false;

        try {

            // Same flow as getStudentPhoto, including the Errors branch that returns null,
            // differing only in the SoapCall operation and the analytics event name.
            String serverResponse = SoapCall.getSchoolMapBySchoolNumber(psURL, userSession, schoolNumber);

            if (serverResponse != null && serverResponse.trim().length() > 0) {

                binaryResult = JSON_MAPPER.readValue(serverResponse, BinaryResult.class);
                completed = true;

            } else {

                // logged as a failed call in the finally block
                return null;
            }

        } catch (Exception e) {

            ServerException handledException = handleException("getSchoolMapBySchoolNumber", e);
            analyticsErrorCode = String.valueOf(handledException.getMessgeCode());

            throw handledException;

        } catch (Throwable throwable) {

            Log.e(TAG, "Error while attempting to call getSchoolMapBySchoolNumber", throwable);
            return null;

        } finally {

            if (!completed) {
                ServiceCallAnalyticsUtil.logServiceCall(ServiceCallAnalyticsUtil.SERVICE_CALL_GET_SCHOOL_MAP, psURL, false, null, null, analyticsErrorCode);
            }
        }

        ServiceCallAnalyticsUtil.logServiceCall(ServiceCallAnalyticsUtil.SERVICE_CALL_GET_SCHOOL_MAP, psURL, true, null, null, null);

        return binaryResult;
    }

    /**
     * Returns null when the server response is empty
     *
     */
    public static Result storeNotificationSettings(String psURL, UserSession userSession, NotificationSettings notificationSettings) throws ServerException {

        Result result = null;
        String analyticsDetailMsg = null;
        String analyticsErrorCode = null;
        boolean completed = false;

        try {

            String serverResponse = SoapCall.storeNotificationSettings(psURL, userSession, notificationSettings);

            if (serverResponse != null && serverResponse.trim().length() > 0) {

                // The full response body goes to the debug log before parsing, so it is visible
                // even when parsing then fails.
                Log.d(TAG, "storeNotificationSettings JSON Response: " + serverResponse);
                result = JSON_MAPPER.readValue(serverResponse, Result.class);
                analyticsDetailMsg = getCommaSeparatedMessageCodes(result);
                completed = true;

            } else {

                // logged as a failed call in the finally block
                return null;
            }

        } catch (Exception e) {

            ServerException handledException = handleException("storeNotificationSettings", e);
            analyticsErrorCode = String.valueOf(handledException.getMessgeCode());

            throw handledException;

        } finally {

            if (!completed) {
                ServiceCallAnalyticsUtil.logServiceCall(
                        ServiceCallAnalyticsUtil.SERVICE_CALL_STORE_NOTIFICATION_SETTINGS,
                        psURL, false, null, null, analyticsErrorCode);
            }
        }

        ServiceCallAnalyticsUtil.logServiceCall(
                ServiceCallAnalyticsUtil.SERVICE_CALL_STORE_NOTIFICATION_SETTINGS,
                psURL, true, null, null, analyticsDetailMsg);

        return result;
    }

    /**
     * Returns null when the server response is empty
     *
     */
    public static Result login(String psURL, String portalLogin, String portalPassword, int userType) throws ServerException {

        Result result = null;
        String logEvent = ServiceCallAnalyticsUtil.SERVICE_CALL_AUTHENTICATION;
        String provider = "PCAS";
        // status starts as ServiceFailure so any blank or failed call is reported that way; the
        // provider label goes with every event this method sends.
        String status = "ServiceFailure";
        String analyticsDetailMsg = null;
        String analyticsErrorCode = null;
        boolean completed = false;

        try {

            String serverResponse = SoapCall.login(psURL, portalLogin, portalPassword, userType);

            if (serverResponse != null && serverResponse.trim().length() > 0) {

                Log.d(TAG, "Login JSON Response: " + serverResponse);

                result = JSON_MAPPER.readValue(serverResponse, Result.class);

                // Three outcomes: a null result, or one whose login response is not valid, gives
                // ServiceFailure; a valid response with a valid login gives Authenticated; a valid
                // response with a rejected login gives InvalidCredentials.
                status = (result == null || !result.isLoginResponseValid()) ? "ServiceFailure" :
                        result.isLoginValid() ? "Authenticated" : "InvalidCredentials";

                analyticsDetailMsg = getCommaSeparatedMessageCodes(result);
                completed = true;

            } else {

                // logged as a failed call in the finally block
                return null;
            }

        } catch (Exception e) {

            ServerException handledException = handleException("login", e);
            analyticsErrorCode = String.valueOf(handledException.getMessgeCode());
            throw handledException;

        } finally {

            if (!completed) {
                // Both the failure and success events carry status and provider, whereas the other
                // methods pass null for them.
                ServiceCallAnalyticsUtil.logServiceCall(logEvent, psURL, false, status, provider, analyticsErrorCode);
            }
        }

        ServiceCallAnalyticsUtil.logServiceCall(logEvent, psURL, true, status, provider, analyticsDetailMsg);

        return result;
    }

    /**
     * Picks a login path: the public-portal scheme goes straight to loginToPublicPortal; otherwise
     * it logs in as a student and, if the server answered validly but rejected the login with
     * first message code 1, retries once as a parent. A null from either path is returned as is.
     */
    public static Result doUnifiedLogin(String psURL, String portalLogin, String portalPassword, boolean isPublicPortalScheme) throws ServerException {

        Result result;

        if (isPublicPortalScheme) {

            result = loginToPublicPortal(psURL, portalLogin, portalPassword);

        } else {

            result = login(psURL, portalLogin, portalPassword, USER_TYPE_STUDENT);

            // Only a well-formed rejection triggers the retry; a null result, an invalid response
            // or a successful student login are returned unchanged, and a ServerException from
            // login propagates with no second attempt.
            if (result != null && result.isLoginResponseValid() && !result.isLoginValid()) {

                // Only the first message is examined; any other code, for example 2, keeps the
                // student result.
                if (((Message) result.getReturn().getMessageVOs().get(0)).getMsgCode() == 1) {

                    // The parent result replaces the student one whatever its outcome, and each of
                    // the two login calls logs its own authentication event.
                    result = login(psURL, portalLogin, portalPassword, USER_TYPE_PARENT);
                }
            }
        }

        return result;
    }

    /**
     * Returns null when the server response is empty or cannot be parsed
     *
     */
    private static Result loginToPublicPortal(String psURL, String portalLogin, String portalPassword) throws ServerException {

        // Unlike login, this path records no analytics and does not route exceptions through
        // handleException.
        try {
            String serverResponse = SoapCall.loginToPublicPortal(psURL, portalLogin, portalPassword);

            if (serverResponse != null && serverResponse.trim().length() > 0) {

                Log.d(TAG, "Login JSON Response: " + serverResponse);
                return JSON_MAPPER.readValue(serverResponse, Result.class);
            }

        } catch (JsonParseException e) {

            // The JSON exceptions are caught before IOException because in Jackson 1 both extend
            // it; all three are only logged and end in a null return, while other exceptions, such
            // as a ServerException from the call, propagate unchanged.
            Log.e(TAG, "Error while parsing login response", e);

        } catch (JsonMappingException e) {

            Log.e(TAG, "Error while parsing login response", e);

        } catch (IOException e) {

            Log.e(TAG, "Error while parsing login response", e);
        }

        // Reached for a blank response and for every caught parse or I/O error, so callers cannot
        // tell these cases apart from the return value.
        return null;
    }

    /**
     * Returns null when the server response is empty or holds no message
     *
     */
    public static Message recoverUserName(String psURL, String studentEmail, int userType) throws ServerException {

        Message result = null;
        String analyticsDetailMsg = null;
        String analyticsErrorCode = null;
        boolean completed = false;

        try {

            String serverResponse = SoapCall.recoverUserName(psURL, studentEmail, userType);

            if (serverResponse != null && serverResponse.trim().length() > 0) {

                Log.d(TAG, "recoverUserName JSON Response: " + serverResponse);

                // The message sits inside a wrapper; a wrapper without a message leaves result
                // null, yet the call still counts as completed and is logged as a success with a
                // null detail.
                MessageResponseWrapper messageResponseWrapper =
                        JSON_MAPPER.readValue(serverResponse, MessageResponseWrapper.class);

                if (messageResponseWrapper != null) {
                    result = messageResponseWrapper.getMessage();
                }

                analyticsDetailMsg = result != null ? String.valueOf(result.getMsgCode()) : null;
                completed = true;

            } else {

                // logged as a failed call in the finally block
                return null;
            }

        } catch (Exception e) {

            ServerException handledException = handleException("storeNotificationSettings", e);
            analyticsErrorCode = String.valueOf(handledException.getMessgeCode());
            throw handledException;

        } finally {

            if (!completed) {
                ServiceCallAnalyticsUtil.logServiceCall(ServiceCallAnalyticsUtil.SERVICE_CALL_RECOVER_USERNAME,
                        psURL, false, null, null, analyticsErrorCode);
            }
        }

        ServiceCallAnalyticsUtil.logServiceCall(ServiceCallAnalyticsUtil.SERVICE_CALL_RECOVER_USERNAME,
                psURL, true, null, null, analyticsDetailMsg);

        return result;
    }

    /**
     * Returns null when the server response is empty or holds no message
     *
     */
    public static Message sendPasswordRecoveryEmail(String psURL, String studentEmail, String studentDOB, int userType) throws ServerException {

        Message result = null;
        String analyticsDetailMsg = null;
        String analyticsErrorCode = null;
        boolean completed = false;

        try {

            // studentDOB is passed through as given; no date parsing or formatting happens here.
            String serverResponse = SoapCall.sendPasswordRecoveryEmail(psURL, studentEmail, studentDOB, userType);

            if (serverResponse != null && serverResponse.trim().length() > 0) {

                Log.d(TAG, "sendPasswordRecoveryEmail JSON Response: " + serverResponse);
                MessageResponseWrapper messageResponseWrapper =
                        JSON_MAPPER.readValue(serverResponse, MessageResponseWrapper.class);

                if (messageResponseWrapper != null) {
                    result = messageResponseWrapper.getMessage();
                }

                analyticsDetailMsg = result != null ? String.valueOf(result.getMsgCode()) : null;
                completed = true;

            } else {

                // logged as a failed call in the finally block
                return null;
            }

        } catch (Exception e) {

            ServerException handledException = handleException("sendPasswordRecoveryEmail", e);
            analyticsErrorCode = handledException.getMessage();
            throw handledException;

        } finally {

            if (!completed) {
                ServiceCallAnalyticsUtil.logServiceCall(ServiceCallAnalyticsUtil.SERVICE_CALL_SEND_PASSWORD_RECOVERY_EMAIL,
                        psURL, false, null, null, analyticsErrorCode);
            }
        }

        ServiceCallAnalyticsUtil.logServiceCall(ServiceCallAnalyticsUtil.SERVICE_CALL_SEND_PASSWORD_RECOVERY_EMAIL,
                psURL, true, null, null, analyticsDetailMsg);

        return result;
    }

    /**
     * Returns null when the server response is empty or holds no password reset
     *
     */
    public static PasswordReset recoverPassword(int userType, String psURL, String studentId, String studentEmail, String resetKey) throws ServerException {

        PasswordReset result = null;
        String analyticsDetailMsg = null;
        String analyticsErrorCode = null;
        boolean completed = false;

        try {

            // userType comes first in this method's own parameters but second in the SoapCall
            // call, so keep the two orders in mind when editing either.
            String serverResponse = SoapCall.recoverPassword(psURL, userType, studentId, studentEmail, resetKey);

            if (serverResponse != null && serverResponse.trim().length() > 0) {

                Log.d(TAG, "recoverPassword JSON Response: " + serverResponse);
                PasswordResetResponse passwordResetResponse =
                        JSON_MAPPER.readValue(serverResponse, PasswordResetResponse.class);

                if (passwordResetResponse != null) {
                    result = passwordResetResponse.getPasswordReset();
                }

                // Message codes are collected only when both the reset object and its message list
                // exist; otherwise the success event has a null detail, not the empty string that
                // getCommaSeparatedMessageCodes would give.
                if (result != null && result.getMessageVOs() != null) {
                    analyticsDetailMsg = ServiceCallAnalyticsUtil.getCommaSeparatedMessageCodes(result.getMessageVOs());
                }

                completed = true;

            } else {

                // logged as a failed call in the finally block
                return null;
            }

        } catch (Exception e) {

            ServerException handledException = handleException("recoverPassword", e);
            analyticsErrorCode = String.valueOf(handledException.getMessgeCode());
            throw handledException;

        } finally {

            if (!completed) {
                ServiceCallAnalyticsUtil.logServiceCall(ServiceCallAnalyticsUtil.SERVICE_CALL_RECOVER_PASSWORD,
                        psURL, false, null, null, analyticsErrorCode);
            }
        }

        ServiceCallAnalyticsUtil.logServiceCall(ServiceCallAnalyticsUtil.SERVICE_CALL_RECOVER_PASSWORD,
                psURL, true, null, null, analyticsDetailMsg);

        return result;
    }

    /**
     * Returns null when the server response is empty or holds no rules
     *
     */
    public static CredentialComplexityRules getCredentialComplexityRules(String psURL, int userType) throws ServerException {

        CredentialComplexityRules result = null;
        String analyticsErrorCode = null;
        boolean completed = false;

        try {

            String serverResponse = SoapCall.getCredentialComplexityRules(psURL, userType);

            if (serverResponse != null && serverResponse.trim().length() > 0) {

                Log.d(TAG, "getCredentialComplexityRules JSON Response: " + serverResponse);
                CredentialComplexityRulesResponse credentialComplexityRulesResponse =
                        JSON_MAPPER.readValue(serverResponse, CredentialComplexityRulesResponse.class);

                // A wrapper that parses but holds no rules still completes and is logged as a
                // success, while the method returns null.
                if (credentialComplexityRulesResponse != null) {
                    result = credentialComplexityRulesResponse.getCredentialComplexityRules();
                }

                completed = true;

            } else {

                // logged as a failed call in the finally block
                return null;
            }

        } catch (Exception e) {

            ServerException handledException = handleException("getCredentialComplexityRules", e);
            analyticsErrorCode = String.valueOf(handledException.getMessgeCode());
            throw handledException;

        } finally {

            if (!completed) {
                ServiceCallAnalyticsUtil.logServiceCall(ServiceCallAnalyticsUtil.SERVICE_CALL_COMPLEXITY_RULES,
                        psURL, false, null, null, analyticsErrorCode);
            }
        }

        ServiceCallAnalyticsUtil.logServiceCall(ServiceCallAnalyticsUtil.SERVICE_CALL_COMPLEXITY_RULES,
                psURL, true, null, null, null);

        return result;
    }

    /**
     * Returns null when the server response is empty
     *
     */
    public static String getServerAPIVersion(String psURL) throws ServerException {

        // A lighter form of getServerInfo that reads only the apiVersion element and logs no
        // analytics event; failures still pass through handleException.
        try {

            String serverResponse = SoapCall.getServerInfo(psURL);

            if (serverResponse != null && serverResponse.trim().length() > 0) {

                Log.d(TAG, "getServerInfo XML Response: " + serverResponse);

                String apiVersionElement = "apiVersion";
                return ParseUtils.parseElementValue(serverResponse, apiVersionElement);

            } else {

                return null;
            }

        } catch (Exception e) {

            throw handleException("getServerInfo", e);
        }
    }

    /**
     * Returns null when the server response is empty
     *
     */
    public static ServerInfo getServerInfo(String psURL) throws ServerException {

        ServerInfo serverInfo = null;
        String analyticsErrorCode = null;
        boolean completed = false;

        try {

            String serverResponse = SoapCall.getServerInfo(psURL);

            if (serverResponse != null && serverResponse.trim().length() > 0) {

                Log.d(TAG, "getServerInfo XML Response: " + serverResponse);

                // The response is treated as XML text and each field is read by element name
                // through ParseUtils instead of the JSON mapper.
                serverInfo = new ServerInfo();

                String apiVersionElement = "apiVersion";
                String apiVersion = ParseUtils.parseElementValue(serverResponse, apiVersionElement);
                serverInfo.setApiVersion(apiVersion);

                String dayLightSavings = ParseUtils.parseElementValue(serverResponse, "dayLightSavings");
                // Long.parseLong throws NumberFormatException for null or non-numeric text, which
                // handleException maps to a ServerException with code 0 and the finally block logs
                // as a failure, so no partial ServerInfo is returned.
                serverInfo.setDayLightSavings(Long.parseLong(dayLightSavings));

                String rawOffset = ParseUtils.parseElementValue(serverResponse, "rawOffset");
                serverInfo.setRawOffset(Long.parseLong(rawOffset));

                String studentSAMLEndPoint = ParseUtils.parseElementValue(serverResponse, "studentSAMLEndPoint");
                serverInfo.setStudentSAMLEndPoint(studentSAMLEndPoint);

                String parentSAMLEndPoint = ParseUtils.parseElementValue(serverResponse, "parentSAMLEndPoint");
                serverInfo.setParentSAMLEndPoint(parentSAMLEndPoint);

                String teacherSAMLEndPoint = ParseUtils.parseElementValue(serverResponse, "teacherSAMLEndPoint");
                serverInfo.setTeacherSAMLEndPoint(teacherSAMLEndPoint);

                String publicPortalDisabled = ParseUtils.parseElementValue(serverResponse, "publicPortalDisabled");
                // Boolean.parseBoolean gives true only for "true" in any letter case; anything
                // else, including null, gives false.
                serverInfo.setPublicPortalDisabled(Boolean.parseBoolean(publicPortalDisabled));

                String publicPortalDisabledMessage = ParseUtils.parseElementValue(serverResponse, "publicPortalDisabledMessage");
                serverInfo.setPublicPortalDisabledMessage(publicPortalDisabledMessage);

                completed = true;

            } else {

                // logged as a failed call in the finally block
                return null;
            }

        } catch (Exception e) {

            ServerException handledException = handleException("getServerInfo", e);
            analyticsErrorCode = String.valueOf(handledException.getMessgeCode());
            throw handledException;

        } finally {

            if (!completed) {
                ServiceCallAnalyticsUtil.logServiceCall(ServiceCallAnalyticsUtil.SERVICE_CALL_VERIFY_SERVER_INFO
                        ,psURL, false, null, null, analyticsErrorCode);
            }
        }

        ServiceCallAnalyticsUtil.logServiceCall(ServiceCallAnalyticsUtil.SERVICE_CALL_VERIFY_SERVER_INFO,
                psURL, true, null, null, null);

        return serverInfo;
    }

    /**
     * Returns null when the server response is empty or no version is found in it
     *
     */
    public static String getGalraTorVersion(String psURL) throws ServerException {

        // Builds the admin page address, adding a slash only when needed: "x" and "x/" both become
        // "x/admin".
        StringBuilder publicPortalAdminLoginPage = new StringBuilder(psURL);
        if (!psURL.endsWith("/")) {
            publicPortalAdminLoginPage.append("/");
        }
        publicPortalAdminLoginPage.append("admin");

        // This request sits outside any try, so any exception from it reaches the caller directly,
        // without handleException or analytics.
        String htmlResponse = SoapCall.executeGetRequest(
                "publicPortalLoginPage", 60000, publicPortalAdminLoginPage.toString());

        if (htmlResponse == null || htmlResponse.trim().length() <= 0) {
            return null;
        }

        Log.d(TAG, "scrapeGalraTorVersion  html Response: " + htmlResponse);

        String galraTorVersion = null;

        try {

            // The newer span markup is tried first and the Version/br form only as a fallback;
            // when neither matches, the method returns null.
            Matcher matcher = GALRATOR_7_VERSION_HTML_SPAN_PATTERN.matcher(htmlResponse);

            if (matcher.find()) {
                galraTorVersion = matcher.group(1);
            } else {
                matcher = GALRATOR_6_VERSION_HTML_SPAN_PATTERN.matcher(htmlResponse);

                if (matcher.find()) {
                    galraTorVersion = matcher.group(1);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Exception  trying to parse galrator login from admin login page html: " + htmlResponse, e);
        }

        return galraTorVersion;
    }

    /**
     * Returns null when the server response is empty
     *
     */
    public static Result logout(String psURL, UserSession userSession, String deviceToken, boolean delinkDevice, boolean isDelinkOnly) throws ServerException {

        Result result = null;
        String analyticsDetailMsg = null;
        String analyticsErrorCode = null;
        boolean completed = false;

        try {

            String serverResponse;

            // delinkDevice chooses between the combined logout-and-delink operation and a plain
            // logout.
            if (delinkDevice) {
                serverResponse = SoapCall.logoutAndDelinkDeviceToken(psURL, userSession, deviceToken);
            } else {
                serverResponse = SoapCall.logout(psURL, userSession);
            }

            if (serverResponse != null && serverResponse.trim().length() > 0) {

                Log.d(TAG, "Logout JSON Response: " + serverResponse);

                result = JSON_MAPPER.readValue(serverResponse, Result.class);
                analyticsDetailMsg = getCommaSeparatedMessageCodes(result);
                completed = true;

            } else {

                // logged as a failed call in the finally block
                return null;
            }

        } catch (Exception e) {

            ServerException handledException = handleException("logout", e);
            analyticsErrorCode = String.valueOf(handledException.getMessgeCode());
            throw handledException;

        } finally {
            // Analytics are recorded only when a device token is involved, so a plain logout logs
            // nothing either way; isDelinkOnly changes only which event name is used, not the
            // request that was sent.
            if (delinkDevice && !completed) {
                ServiceCallAnalyticsUtil.logServiceCall(
                        isDelinkOnly ? ServiceCallAnalyticsUtil.SERVICE_CALL_DELINK_DEVICE_TOKEN : ServiceCallAnalyticsUtil.SERVICE_CALL_LOGOUT_AND_DELINK_DEVICE_TOKEN,
                        psURL, false, null, null, analyticsErrorCode);
            }
        }

        if (delinkDevice) {
            ServiceCallAnalyticsUtil.logServiceCall(
                    isDelinkOnly ? ServiceCallAnalyticsUtil.SERVICE_CALL_DELINK_DEVICE_TOKEN : ServiceCallAnalyticsUtil.SERVICE_CALL_LOGOUT_AND_DELINK_DEVICE_TOKEN,
                    psURL, true, null, null, analyticsDetailMsg);
        }

        return result;
    }

    /**
     * Returns true only when the server answers with message code 30; a blank response, a missing
     * message or any other code gives false, and exceptions are rethrown as ServerException.
     */
    public static boolean linkDeviceTokenToUser(String psURL, UserSession userSession, String deviceToken) throws ServerException {

        String analyticsDetailMsg = null;
        String analyticsErrorCode = null;
        boolean linkSuccess = false;

        try {
            String serverResponse = SoapCall.linkDeviceTokenToUser(psURL, userSession, deviceToken);

            if (serverResponse != null && serverResponse.trim().length() > 0) {

                Log.d(TAG, "linkDeviceTokenToUser JSON Response: " + serverResponse);

                // Parsed with the same wrapper type as the recovery calls, so success is judged
                // from its single message code.
                MessageResponseWrapper messageResponseWrapper = JSON_MAPPER.readValue(serverResponse, MessageResponseWrapper.class);

                if (messageResponseWrapper != null &&
                        messageResponseWrapper.getMessage() != null && 30 == messageResponseWrapper.getMessage().getMsgCode()) {
                    linkSuccess = true;
                }

                // On failure the event carries the server's code, so a reply with code 12 is
                // logged with detail 12; a success carries no detail.
                if (!linkSuccess && messageResponseWrapper != null && messageResponseWrapper.getMessage() != null) {
                    analyticsDetailMsg = String.valueOf(messageResponseWrapper.getMessage().getMsgCode());
                }

            }

        } catch (Exception e) {

            ServerException handledException = handleException("linkDeviceTokenToUser", e);
            analyticsErrorCode = String.valueOf(handledException.getMessgeCode());
            throw handledException;

        } finally {
            // Unlike the other methods, logging sits wholly in finally, so exactly one event is
            // sent on every path; the exception's code takes priority over the server's code as
            // the detail.
            ServiceCallAnalyticsUtil.logServiceCall(ServiceCallAnalyticsUtil.SERVICE_CALL_LINK_DEVICE_TOKEN,
                    psURL, linkSuccess, null, null, analyticsErrorCode != null ? analyticsErrorCode : analyticsDetailMsg);
        }

        return linkSuccess;
    }

    /**
     * Rebuilds a UserSession from JSON text, the counterpart of serializeUserSessionJSON; blank
     * input or a parse failure yields null instead of an exception.
     */
    public static UserSession deSerializeUserSessionJSON(String userSessionJSONString) {

        try {

            if (userSessionJSONString != null && userSessionJSONString.trim().length() > 0) {

                Log.d(TAG, "userSessionJSONString: " + userSessionJSONString);

                return JSON_MAPPER.readValue(userSessionJSONString, UserSession.class);
            }

        } catch (Exception e) {

            Log.e(TAG, "Error while attempting to des-serialize user session from into an object from a JSON string", e);
        }

        return null;
    }

    /**
     * Uses the same mapper as reading, so stored sessions go through the same configuration both
     * ways; a null session or a write failure returns null.
     */
    public static String serializeUserSessionJSON(UserSession userSession) {

        try {

            if (userSession != null) {
                return JSON_MAPPER.writeValueAsString(userSession);
            }

        } catch (Exception e) {

            Log.e(TAG, "Error while attempting serialize use session into a JSON string", e);
        }

        return null;
    }

    /**
     * Turns any failure into a ServerException for callers and analytics: an existing
     * ServerException is logged and returned as is, a Jackson parse or mapping error becomes code
     * 105, and everything else becomes code 0. Only the first case writes to the error log. It
     * returns instead of throwing, so callers read the code first and then throw the result
     * themselves.
     */
    private static ServerException handleException(String methodName, Exception exception) {

        ServerException handledException;

        if (exception instanceof ServerException) {

            Log.e(TAG, "Error on " + methodName + " request", exception);
            handledException = (ServerException) exception;

        } else if (exception instanceof JsonParseException || exception instanceof JsonMappingException) {

            handledException = new ServerException(105);

        } else {

            handledException = new ServerException(0);
        }

        return handledException;
    }

    /**
     * Splits a long message into 1000-character pieces for verbose logging. With 2500 characters
     * numOfLoops is 2, and the loop logs 0–1000, 1000–2000 and 2000–2500; when the length is an
     * exact multiple, such as 2000, the final pass logs an empty piece, and an empty message logs
     * one empty line.
     */
    private static void logLongMsgAtVerboseLevel(String tag, String longMsg) {

        // Logs the message in chunks of 1000 characters
        int size = 1000;

        int numOfLoops = longMsg.length() / size;

        for (int i = 0; i <= numOfLoops; ++i) {

            int startIndex = i * size;

            int endIndex = (i + 1) * size;

            // The last piece is clipped to the message end so substring never runs past the
            // length.
            if (endIndex > longMsg.length()) {
                endIndex = longMsg.length();
            }

            Log.v(tag, longMsg.substring(startIndex, endIndex));
        }
    }

    /**
     * Null-guards each step from result to its message list and returns an empty string, never
     * null, when any step is missing, so the success events built from it carry a non-null detail.
     */
    private static String getCommaSeparatedMessageCodes(Result result) {

        String commaSeparatedMessageCodes = "";

        if (result != null && result.getReturn() != null && result.getReturn().getMessageVOs() != null) {
            commaSeparatedMessageCodes = ServiceCallAnalyticsUtil.getCommaSeparatedMessageCodes(result.getReturn().getMessageVOs());
        }

        return commaSeparatedMessageCodes;
    }

}
