package com.melvivik.galrator.android.config;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Provides high level access to the application's shared preferences.
 */
public class PreferenceManager {

    private static final String TAG = "PreferenceManager";

    /**
     * The key for the overall shared preferences of the app.
     */
    public static final String KEY_SHARED_PREFERENCES = "com.melvivik.galrator.android";

    /**
     * The SharedPreferences instance used to interact with the preferences.
     */
    private final SharedPreferences sharedPreferences;

    /**
     * All reads and writes go through this instance. Every setter commits synchronously.
     */
    public PreferenceManager(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }


    /**
     * Clears only the password preference.
     */
    public void clearPassword() {
        Editor editor = sharedPreferences.edit();
        editor.remove(PREF_CREDENTIALS_PASSWORD);
        editor.commit();
    }

    /**
     * Clears the login preferences.
     */
    public void clearLogin() {
        Editor editor = sharedPreferences.edit();
        editor.remove(PREF_CREDENTIALS_USERNAME);
        editor.remove(PREF_CREDENTIALS_PASSWORD);
        editor.remove(PREF_USER_SESSION_JSON);
        editor.remove(PREF_USER_TYPE);
        editor.remove(PREF_LAST_LOGGED_IN_AS);

        // clear notification settings as well
        clearNotificationSettings(false);

        editor.commit();
    }

    /**
     * Clears the server preferences. Also clears any stored login session.
     */
    public void clearServer() {
        Editor editor = sharedPreferences.edit();
        editor.remove(PREF_SERVER_HOST);
        editor.remove(PREF_SERVER_PORT);
        editor.remove(PREF_SERVER_SSL);
        editor.remove(PREF_DISTRICT_NAME);
        editor.remove(PREF_DISTRICT_CODE);
        editor.remove(PREF_API_VERSION);

        // clear saml endpoints
        editor.remove(PREF_PARENT_SAML_ENDPOINT);
        editor.remove(PREF_STUDENT_SAML_ENDPOINT);

        // clear out any login if present
        editor.remove(PREF_USER_SESSION_JSON);
        editor.remove(PREF_USER_TYPE);
        editor.remove(PREF_LAST_LOGGED_IN_AS);

        // clear the remote auth preferences
        editor.remove(PREF_REMOTE_AUTH_DISABLED);
        editor.remove(PREF_REMOTE_AUTH_MSG);

        // and the customer related prefs
        editor.remove(PREF_US_CUSTOMER);
        editor.remove(PREF_NON_US_CUSTOMER_OPT_IN_DIALOGUE_SHOWN);

        // and the deep linking related prefs
        editor.remove(PREF_OPENED_FROM_PARENT_STUDENT_APP);

        //and the grade trending preference
        editor.remove(PREF_DISPLAY_GRADE_TRENDING_ENABLED);

        // clear the notification settings
        clearNotificationSettings(true);

        editor.commit();
    }

    /**
     * Clears on boarding related preferences.
     * This includes server and login as well as first sync.
     */
    public void clearOnBoarding() {
        // Order matters only for commits. Each call commits separately, and clearServer already
        // removes the session, user type and last-logged-in keys that clearLogin removes again.
        clearServer();
        clearLogin();
        clearFirstSync();
    }

    /**
     * Clears the push notification related settings.
     */
    public void clearNotificationSettings(boolean clearUsCustomerSettings) {
        Editor editor = sharedPreferences.edit();

        //optionally clear us customer setting
        if(clearUsCustomerSettings) {
            editor.remove(PREF_US_CUSTOMER);
        }
        editor.remove(PREF_NON_US_CUSTOMER_OPT_IN_DIALOGUE_SHOWN);
        editor.commit();
    }

    /**
     * Clears the firstSync preference.
     */
    public void clearFirstSync() {
        Editor editor = sharedPreferences.edit();
        editor.remove(PREF_FIRST_SYNC);
        editor.commit();
    }

    /**
     * Fetches the displayFeedbackDialog setting.
     * @return
     */
    public boolean getDisplayFeedbackDialog() {
        return sharedPreferences.getBoolean(PREF_DISPLAY_FEEDBACK_DIALOG, true);
    }

    /**
     * Returns the complete server address, including the ssl information, hostname and port.
     * @return The complete server address.
     */
    public String getDistrictServerAddress() {
        return (isServerSSL() ? "https://" : "http://") + getServerHost() + ":" + getServerPort();
    }
    /**
     * Returns the last synced time.
     * @return
     */
    public Date getLastSyncedtime() {
        // -1 marks "never synced". Any stored value of 0 or more, including the epoch itself, is
        // returned as a Date.
        long milliSeconds= sharedPreferences.getLong(PREF_LAST_SYNCED_TIME, -1);

        if(milliSeconds >= 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliSeconds);
            return calendar.getTime();
        }
        else {
            return null;
        }
    }
    /**
     * Returns the password previously set by {@link #setLogin(String, String)}.
     * @return The password previously set.
     */
    public String getPassword() {

        String password = "";
        try {
            // An empty stored value means no password, so decryption is skipped and "" is
            // returned.
            if(sharedPreferences.getString(PREF_CREDENTIALS_PASSWORD, "").length() > 0) {
                password = EncryptionUtils.decrypt(sharedPreferences.getString(PREF_CREDENTIALS_PASSWORD, ""));
            }
        } catch (Exception e) {
            Log.e(TAG, "Error decrypting password. Will be returning blank", e);
        }
        return password;
    }

    /**
     * Returns the server host set by {@link #setServer(String, String, boolean)}.
     * @return The host name previously set.
     */
    public String getServerHost() {
        return sharedPreferences.getString(PREF_SERVER_HOST, "");
    }

    /**
     * Returns the server port set by {@link #setServer(String, String, boolean)}.
     * @return The port previously set.
     */
    public String getServerPort() {
        // Defaults to "443" here, but isServerChanging compares against "" when the port is
        // absent. That means a stored-nothing state with port "443" still counts as changing.
        return sharedPreferences.getString(PREF_SERVER_PORT, "443");
    }

    /**
     * Returns the username previously set by {@link #setLogin(String, String)}.
     * @return The username previously set.
     */
    public String getUsername() {
        return sharedPreferences.getString(PREF_CREDENTIALS_USERNAME, "");
    }

    /**
     * Returns if auto sync is enabled.
     * @return
     */
    public boolean isAutoSyncEnabled() {
        return sharedPreferences.getBoolean(PreferenceManager.PREF_AUTO_SYNC_ENABLED, true);
    }

    /**
     * Returns whether or not the customer-specific warning page has been shown.
     * @return
     */
    public boolean isCustomerWarningValid() {
        return sharedPreferences.getBoolean(PREF_CUSTOMER_WARNING, false);
    }

    /**
     * Use to determine if live feed announcements will display in the app dashboard.
     * Default setting is TRUE.
     * @return
     */
    public boolean isLiveFeedAnnouncementsEnabled() {
        return sharedPreferences.getBoolean(PreferenceManager.PREF_LIVE_FEED_ANNOUNCEMENTS, true);
    }

    /**
     * Use to determine if live feed assignments scores will display in the app dashboard.
     * Default setting is TRUE.
     * @return
     */
    public boolean isLiveFeedAssignmentScoresEnabled() {
        return sharedPreferences.getBoolean(PreferenceManager.PREF_LIVE_FEED_ASSIGNMENT_SCORES, true);
    }

    /**
     * Use to determine if live feed assignments due will display in the app dashboard.
     * Default setting is TRUE.
     * @return
     */
    public boolean isLiveFeedAssignmentsDueEnabled() {
        return sharedPreferences.getBoolean(PreferenceManager.PREF_LIVE_FEED_ASSIGNMENTS_DUE, true);
    }

    /**
     * Use to determine if live feed attendance will display in the app dashboard.
     * Default setting is TRUE.
     * @return
     */
    public boolean isLiveFeedAttendanceEnabled() {
        return sharedPreferences.getBoolean(PreferenceManager.PREF_LIVE_FEED_ATTENDANCE, true);
    }

    /**
     * Use to determine if live feed calendar events will display in the app dashboard.
     * Default setting is TRUE.
     * @return
     */
    public boolean isLiveFeedCalendarEventsEnabled() {
        return sharedPreferences.getBoolean(PreferenceManager.PREF_LIVE_FEED_CALENDAR_EVENTS, true);
    }

    /**
     * Use to determine if live feed citizenship grades will display in the app dashboard.
     * Default setting is TRUE.
     * @return
     */
    public boolean isLiveFeedCitizenshipGradesEnabled() {
        return sharedPreferences.getBoolean(PreferenceManager.PREF_LIVE_FEED_CITIZENSHIP_GRADES, true);
    }

    /**
     * Use to determine if live feed fee transactions will display in the app dashboard.
     * Default setting is TRUE.
     * @return
     */
    public boolean isLiveFeedFeeTransactionsEnabled() {
        return sharedPreferences.getBoolean(PreferenceManager.PREF_LIVE_FEED_FEE_TRANSACTIONS, true);
    }

    /**
     * Use to determine if live feed final grades will display in the app dashboard.
     * Default setting is TRUE.
     * @return
     */
    public boolean isLiveFeedFinalGradesEnabled() {
        return sharedPreferences.getBoolean(PreferenceManager.PREF_LIVE_FEED_FINAL_GRADES, true);
    }

    /**
     * Use to determine if live feed meal transactions will display in the app dashboard.
     * Default setting is TRUE.
     * @return
     */
    public boolean isLiveFeedMealTransactionsEnable() {
        return sharedPreferences.getBoolean(PreferenceManager.PREF_LIVE_FEED_MEAL_TRANSACTIONS, true);
    }

    /**
     * Use to determine if live feed standard grades will display in the app dashboard.
     * Default setting is TRUE.
     * @return
     */
    public boolean isLiveFeedStandardGradesEnabled() {
        return sharedPreferences.getBoolean(PreferenceManager.PREF_LIVE_FEED_STANDARD_GRADES, true);
    }

    /**
     * Returns whether or not valid login details have been stored in either PCAS or SAML mode.
     * @return {@code true} if login details have been provided and are valid. {@code false} otherwise.
     */
    public boolean isLoginValid() {
        // PCAS and SAML are mutually exclusive per role, because each is the negation of the
        // endpoint check. At most one branch can pass for a given user type.
        return isPCASLoginValid() || isSAMLLoginValid();
    }

    /**
     * Returns whether or not login credentials PCAS mode have been specified and are valid.
     * @return {@code true} if login credentials have been provided in PCAS mode and are valid. {@code false} otherwise.
     */
    public boolean isPCASLoginValid() {
        int userType = getUserType();

        // PCAS mode for a role means that role has no SAML endpoint. An unknown user type (0) is
        // never valid in either mode.
        boolean isParent = (userType == PreferenceManager.USER_TYPE_PARENT && isParentPCASAuthenticationMode()) ? true : false;
        boolean isStudent = userType == PreferenceManager.USER_TYPE_STUDENT && isStudentPCASAuthenticationMode() ? true : false;

        String password = getPassword();

        // The username only has to be present, even if empty. The password must decrypt to a
        // non-empty string.
        return ((isParent || isStudent)
                && sharedPreferences.contains(PREF_CREDENTIALS_USERNAME)
                && password != null && password.length() > 0);
    }


    /**
     * Returns whether or not login credentials SAML mode have been specified and are valid.
     * @return {@code true} if login credentials have been provided in SAML mode and are valid. {@code false} otherwise.
     */
    private boolean isSAMLLoginValid() {

        int userType = getUserType();

        boolean isParent = (userType == PreferenceManager.USER_TYPE_PARENT && isParentSAMLAuthenticationMode()) ? true : false;
        boolean isStudent = userType == PreferenceManager.USER_TYPE_STUDENT && isStudentSAMLAuthenticationMode() ? true : false;

        // SAML login relies on a stored session JSON instead of a password. getUserSessionJSON
        // defaults to "", so the null check never triggers for a missing key.
        return ((isParent || isStudent)
                &&  sharedPreferences.contains(PREF_CREDENTIALS_USERNAME)
                &&  getUserSessionJSON() != null && getUserSessionJSON().length() > 0);

    }

    /**
     * Is parent SAML mode enabled ?
     * @return
     */
    public boolean isParentSAMLAuthenticationMode() {
        if(doesParentSAMLEndPointExist()) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Does the parent endpoint exist?
     * @return
     */
    private boolean doesParentSAMLEndPointExist() {
        // A whitespace-only endpoint counts as absent because of the trim, so it selects PCAS
        // mode.
        if (getParentSamlEndpoint() != null
                && getParentSamlEndpoint().trim().length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Is student SAML mode enabled?
     * @return
     */
    public boolean isStudentSAMLAuthenticationMode() {
        if(doesStudentSAMLEndPointExist()) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Does the student endpoint exist?
     * @return
     */
    private boolean doesStudentSAMLEndPointExist() {
        if (getStudentSamlEndpoint() != null
                && getStudentSamlEndpoint().trim().length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Is parent PCAS mode enabled ?
     * @return
     */
    public boolean isParentPCASAuthenticationMode() {
        /**
         * if parent endpoint exists then it is not in pcas mode
         */
        return !doesParentSAMLEndPointExist();
    }

    /**
     * Is student PCAS mode enabled ?
     * @return
     */
    public boolean isStudentPCASAuthenticationMode() {
        /**
         * if student endpoint exists then it is not in pcas mode
         */
        return !doesStudentSAMLEndPointExist();
    }
    /**
     * Returns whether or not the server setting has indicated SSL should be used.
     * @return {@code true} if the server setting specifies an SSL connection should be used. {@code false} otherwise.
     */
    public boolean isServerSSL() {
        return sharedPreferences.getBoolean(PREF_SERVER_SSL, true);
    }

    /**
     * Returns whether or not the server preferences have been set.
     * @return {@code true} if the server preferences have been set. {@code false} otherwise.
     */
    public boolean isServerSet() {
        // All three keys must exist. setServer always writes them together, and clearServer
        // removes them together.
        return sharedPreferences.contains(PREF_SERVER_HOST)
                && sharedPreferences.contains(PREF_SERVER_PORT)
                && sharedPreferences.contains(PREF_SERVER_SSL);
    }

    /**
     * Sets whether or not auto sync is enabled.
     * @param autoEnabled
     */
    public void setAutoSyncEnabled(boolean autoEnabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PreferenceManager.PREF_AUTO_SYNC_ENABLED, autoEnabled);
        editor.commit();
    }

    /**
     * Marks the customer-specific warning page as shown.
     */
    public void setCustomerWarning() {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_CUSTOMER_WARNING, true);
        editor.commit();
    }

    /**
     * Sets the displayFeedbackDialog setting.
     * @param displayFeedbackDialog
     */
    public void setDisplayFeedbackDialog(boolean displayFeedbackDialog) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_DISPLAY_FEEDBACK_DIALOG, displayFeedbackDialog);
        editor.commit();
    }

    /**
     * Sets the last synced time.
     * @param lastSyncedTime
     */
    public void setLastSyncedTime(Date lastSyncedTime) {
        Editor editor = sharedPreferences.edit();
        // Throws NullPointerException on a null date. To clear the value, use
        // setDataPurgeRequired(true) instead.
        editor.putLong(PREF_LAST_SYNCED_TIME,  lastSyncedTime.getTime());
        editor.commit();
    }

    /**
     * Use to enable live feed announcements to display in the app dashboard.
     */
    public void setLiveFeedAnnouncementsEnabled(boolean enabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PreferenceManager.PREF_LIVE_FEED_ANNOUNCEMENTS, enabled);
        editor.commit();
    }

    /**
     * Use to enable live feed assignment scores to display in the app dashboard.
     */
    public void setLiveFeedAssignmentScoresEnabled(boolean enabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PreferenceManager.PREF_LIVE_FEED_ASSIGNMENT_SCORES, enabled);
        editor.commit();
    }

    /**
     * Use to enable live feed assignments due to display in the app dashboard.
     */
    public void setLiveFeedAssignmentsDueEnabled(boolean enabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PreferenceManager.PREF_LIVE_FEED_ASSIGNMENTS_DUE, enabled);
        editor.commit();
    }

    /**
     * Use to enable live feed attendance to display in the app dashboard.
     */
    public void setLiveFeedAttendanceEnabled(boolean enabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PreferenceManager.PREF_LIVE_FEED_ATTENDANCE, enabled);
        editor.commit();
    }

    /**
     * Use to enable live feed calendar events to display in the app dashboard.
     */
    public void setLiveFeedCalendarEventsEnabled(boolean enabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PreferenceManager.PREF_LIVE_FEED_CALENDAR_EVENTS, enabled);
        editor.commit();
    }

    /**
     * Use to enable live feed citizenship grades to display in the app dashboard.
     */
    public void setLiveFeedCitizenshipGradesEnabled(boolean enabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PreferenceManager.PREF_LIVE_FEED_CITIZENSHIP_GRADES, enabled);
        editor.commit();
    }

    /**
     * Use to enable live feed fee transactions to display in the app dashboard.
     */
    public void setLiveFeedFeeTransactionsEnabled(boolean enabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PreferenceManager.PREF_LIVE_FEED_FEE_TRANSACTIONS, enabled);
        editor.commit();
    }

    /**
     * Use to enable live feed final grades to display in the app dashboard.
     */
    public void setLiveFeedFinalGradesEnabled(boolean enabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PreferenceManager.PREF_LIVE_FEED_FINAL_GRADES, enabled);
        editor.commit();
    }

    /**
     * Use to enable live feed meal transactions to display in the app dashboard.
     */
    public void setLiveFeedMealTransactionsEnabled(boolean enabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PreferenceManager.PREF_LIVE_FEED_MEAL_TRANSACTIONS, enabled);
        editor.commit();
    }

    /**
     * Use to enable live feed standard grades to display in the app dashboard.
     */
    public void setLiveFeedStandardGradesEnabled(boolean enabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PreferenceManager.PREF_LIVE_FEED_STANDARD_GRADES, enabled);
        editor.commit();
    }

    /**
     * Stores the login details. The password is stored encrypted.
     * @param username The username.
     * @param password The password.
     */
    public void setLogin(String username, String password) {
        Editor editor = sharedPreferences.edit();
        editor.putString(PREF_CREDENTIALS_USERNAME, username);
        // The stored value is the encrypted form. getPassword decrypts it, and clearPassword
        // removes it.
        editor.putString(PREF_CREDENTIALS_PASSWORD, EncryptionUtils.encrypt(password));
        editor.commit();
    }

    /**
     * Stores the username.
     * @param username The username.
     */
    public void setUserName(String username) {
        // if the user name is changing, indicate that a purging of shared pref and db data is required
        if (isUserChanging(username)) {
            setDataPurgeRequired(true);
        }

        Editor editor = sharedPreferences.edit();
        editor.putString(PREF_CREDENTIALS_USERNAME, username);
        editor.commit();
    }

    /**
     * Stores the server details.
     * @param host The host name.
     * @param port The port.
     * @param ssl {@code true} if an ssl connection should be used. {@code false} otherwise.
     */
    public void setServer(String host, String port, boolean ssl) {
        Editor editor = sharedPreferences.edit();
        editor.putString(PREF_SERVER_HOST, host);
        editor.putString(PREF_SERVER_PORT, port);
        editor.putBoolean(PREF_SERVER_SSL, ssl);
        editor.commit();
    }

    /**
     * Stores the district name.
     * @param districtName The district name.
     */
    public void setDistrictName(String districtName) {
        Editor editor = sharedPreferences.edit();
        editor.putString(PREF_DISTRICT_NAME, districtName);
        editor.commit();
    }

    /**
     * returns the district Name
     * @return districtName
     */
    public String getDistrictName() {
        return sharedPreferences.getString(PREF_DISTRICT_NAME, "");
    }

    /**
     * Stores the district code.
     * @param districtCode The district code.
     */
    public void setDistrictCode(String districtCode) {
        Editor editor = sharedPreferences.edit();
        editor.putString(PREF_DISTRICT_CODE, districtCode);
        editor.commit();
    }

    /**
     * returns the district code
     * @return districtCode
     */
    public String getDistrictCode() {
        return sharedPreferences.getString(PREF_DISTRICT_CODE, "");
    }

    /**
     * Returns the api version
     * @return
     */
    public String getApiVersion() {
        return sharedPreferences.getString(PREF_API_VERSION, "");
    }
    /**
     * Stores the api version
     * @param apiVersion
     */
    public void setApiVersion(String apiVersion) {
        Editor editor = sharedPreferences.edit();
        editor.putString(PREF_API_VERSION, apiVersion);
        editor.commit();
    }

    /**
     * Get the daylight savings setting
     * @return
     */
    public long getServerDaylightSavings() {
        return sharedPreferences.getLong(PREF_SERVER_DAYLIGHT_SAVINGS, 0);
    }

    /**
     * Stores the daylight savings setting
     * @param daylightSavings
     */
    public void setServerDaylightSavings(long daylightSavings) {
        Editor editor = sharedPreferences.edit();
        editor.putLong(PREF_SERVER_DAYLIGHT_SAVINGS, daylightSavings);
        editor.commit();
    }

    /**
     * Get the raw offset setting
     * @return
     */
    public long getServerRawOffset() {
        return sharedPreferences.getLong(PREF_SERVER_RAW_OFFSET, 0);
    }

    /**
     * Stores the raw offset setting
     * @param rawOffset
     */
    public void setServerRawOffset(long rawOffset) {
        Editor editor = sharedPreferences.edit();
        editor.putLong(PREF_SERVER_RAW_OFFSET, rawOffset);
        editor.commit();
    }

    /**
     * Returns whether or not a purge of all shared pref and db data is required.
     */
    public boolean getDataPurgeRequired() {
        return sharedPreferences.getBoolean(PREF_DATA_PURGE_REQUIRED, false);
    }

    /**
     * Stores whether or not a purge of all shared pref and db data is required.
     * @param dataPurgeRequired
     */
    public void setDataPurgeRequired(boolean dataPurgeRequired) {
        // When the flag is set to true, this also removes the last synced time and grade trending
        // setting, and clears the notification opt-in state. Setting it to false only stores the
        // flag.
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_DATA_PURGE_REQUIRED, dataPurgeRequired);

        if (dataPurgeRequired) {
            // clear the last synced time
            editor.remove(PREF_LAST_SYNCED_TIME);

            // clear push notification settings
            clearNotificationSettings(false);

            editor.remove(PREF_DISPLAY_GRADE_TRENDING_ENABLED);
        }

        editor.commit();
    }

    /**
     * Returns whether or not the data needs to be synced.
     */
    public boolean getDataSyncRequired() {
        // Defaults to true, so a fresh install reports that a sync is needed.
        return sharedPreferences.getBoolean(PREF_DATA_SYNC_REQUIRED, true);
    }

    /**
     * Stores whether or not the data needs to be synced.
     * @param dataSyncRequired
     */
    public void setDataSyncRequired(boolean dataSyncRequired) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_DATA_SYNC_REQUIRED, dataSyncRequired);
        editor.commit();
    }

    /**
     * Checks whether or not the server information is changing from what is currently set.
     * @param host The host.
     * @param port The port.
     * @param ssl Whether or not to use an SSL connection.
     * @return {@code true} is the server is changing. {@code false} otherwise.
     */
    public boolean isServerChanging(String host, String port, boolean ssl) {
        // A missing SSL key is read as true, matching isServerSSL, so a first setServer with
        // ssl=true changes only on host or port.
        return !sharedPreferences.getString(PREF_SERVER_HOST, "").equals(host)
                || !sharedPreferences.getString(PREF_SERVER_PORT, "").equals(port)
                || sharedPreferences.getBoolean(PREF_SERVER_SSL, true) != ssl;
    }

    /**
     * Checks whether or not the user is changing from what is currently set.
     * @param username The username.
     * @return {@code true} is the user is changing. {@code false} otherwise.
     */
    public boolean isUserChanging(String username) {
        return !sharedPreferences.getString(PREF_CREDENTIALS_USERNAME, "").equals(username);
    }

    /**
     * Resets all the user's live feed display settings to default values.
     */
    public void resetLiveFeedDisplaySettings() {
        // Writes each flag with its own commit, so registered listeners see ten separate changes.
        setLiveFeedAttendanceEnabled(true);
        setLiveFeedAssignmentsDueEnabled(true);
        setLiveFeedAssignmentScoresEnabled(true);
        setLiveFeedFinalGradesEnabled(true);
        setLiveFeedStandardGradesEnabled(true);
        setLiveFeedCitizenshipGradesEnabled(true);
        setLiveFeedAnnouncementsEnabled(true);
        setLiveFeedFeeTransactionsEnabled(true);
        setLiveFeedMealTransactionsEnabled(true);
        setLiveFeedCalendarEventsEnabled(true);
    }

    public void setCredentialRecoveryMode(boolean cmrSupported) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_CREDENTIAL_RECOVERY_MODE, cmrSupported);
        editor.commit();
    }


    /**
     * Returns whether remote authentication is disabled.
     * @return
     */
    public boolean isRemoteAuthDisabled() {
        return sharedPreferences.getBoolean(PREF_REMOTE_AUTH_DISABLED, false);
    }

    /**
     * Stores whether remote authentication is disabled.
     */
    public void setRemoteAuthDisabled(boolean isRemoteAuthDisabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_REMOTE_AUTH_DISABLED, isRemoteAuthDisabled);
        editor.commit();
    }


    /**
     * Returns the remote authentication message.
     * @return
     */
    public String getRemoteAuthMsg() {
        return sharedPreferences.getString(PREF_REMOTE_AUTH_MSG, "");

    }

    /**
     * Stores the remote authentication message.
     */
    public void setRemoteAuthMsg(String message) {
        Editor editor = sharedPreferences.edit();
        editor.putString(PREF_REMOTE_AUTH_MSG, message);
        editor.commit();
    }

    public boolean getCrdentialRecoveryMode() {
        // Defaults to true when never stored, unlike most flags here.
        return sharedPreferences.getBoolean(PREF_CREDENTIAL_RECOVERY_MODE, true);
    }

    /**
     * Fetch the parentSamlEndpoint setting
     * @return
     */
    public String getParentSamlEndpoint() {
        return sharedPreferences.getString(PREF_PARENT_SAML_ENDPOINT, "");
    }
    /**
     * Store the parentSamlEndpoint setting
     * @param samlEndpoint
     */
    public void setParentSamlEndpoint(String samlEndpoint) {
        Editor editor = sharedPreferences.edit();
        editor.putString(PREF_PARENT_SAML_ENDPOINT, samlEndpoint);
        editor.commit();
    }
    /**
     * Fetch the studentSamlEndpoint setting
     * @return
     */
    public String getStudentSamlEndpoint() {
        return sharedPreferences.getString(PREF_STUDENT_SAML_ENDPOINT, "");
    }
    /**
     * Store the studentSamlEndpoint setting
     * @param samlEndpoint
     */
    public void setStudentSamlEndpoint(String samlEndpoint) {
        Editor editor = sharedPreferences.edit();
        editor.putString(PREF_STUDENT_SAML_ENDPOINT, samlEndpoint);
        editor.commit();
    }


    public void registerPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Passes the listener straight through to SharedPreferences. Callers must unregister it
        // with the same instance.
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Stores the user session JSON
     * @param userSessionJSON
     */
    public void setUserSessionJSON(String userSessionJSON) {
        Editor editor = sharedPreferences.edit();
        editor.putString(PREF_USER_SESSION_JSON, userSessionJSON);
        editor.commit();
    }

    /**
     * Returns the user session JSON
     * @return JSON
     */
    public String getUserSessionJSON() {
        return sharedPreferences.getString(PREF_USER_SESSION_JSON, "");
    }

    /**
     * Returns the userType of the user
     * @return userType
     */
    public Integer getUserType() {
        // Returns USER_TYPE_UNKNOWN (0) when no type is stored. The value is autoboxed, so the ==
        // comparisons in the login checks compare against int constants.
        return sharedPreferences.getInt(PREF_USER_TYPE, USER_TYPE_UNKNOWN);
    }

    /**
     * Stores the userType
     * @param userType
     */
    public void setUserType(Integer userType) {
        Editor editor = sharedPreferences.edit();
        // Unboxing a null userType throws NullPointerException.
        editor.putInt(PREF_USER_TYPE, userType);
        editor.commit();
    }

    /**
     * Stores the user type last logged in as (parent / student)
     * @param  lastLoggedInAs
     */
    public void setLastLoggedInAS(int lastLoggedInAs) {
        Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_LAST_LOGGED_IN_AS, lastLoggedInAs);
        editor.commit();
    }

    /**
     * retrieves last logged in user type (student / parent)
     * @return
     */
    public Integer getLastLoggedInAS() {
        return sharedPreferences.getInt(PREF_LAST_LOGGED_IN_AS, USER_TYPE_UNKNOWN);
    }

    /**
     * PCAS Authentication Mode
     */
    public static final String AUTHENTICATION_MODE_PCAS= "pcas";

    /**
     * SAML Authentication mode
     */
    public static final String AUTHENTICATION_MODE_SAML = "saml";

    /**
     * Stored under PREF_USER_TYPE and PREF_LAST_LOGGED_IN_AS. Zero is the default when neither key
     * is set.
     */
    public static final int USER_TYPE_UNKNOWN = 0;

    public static final int USER_TYPE_PARENT = 1;

    public static final int USER_TYPE_STUDENT = 2;

    /**
     * Add individual method for each user's action. Every method should call incrementAppUsageCount() method below
     */
    public void incrementSuccessfulLoginCount() {
        incrementAppUsageCount(PREF_USAGE_SUCCESSFUL_LOGIN_COUNT);
    }

    public void incrementAnnouncementListViewCount() {
        incrementAppUsageCount(PREF_USAGE_ANNOUNCEMENT_LIST_VIEW_COUNT);
    }

    public void incrementCalendarViewCount() {
        incrementAppUsageCount(PREF_USAGE_CALENDAR_VIEW_COUNT);
    }

    public void incrementScheduleListViewCount() {
        incrementAppUsageCount(PREF_USAGE_SCHEDULE_LIST_VIEW_COUNT);
    }

    public void incrementAssignmentListViewCount() {
        incrementAppUsageCount(PREF_USAGE_ASSIGNMENT_LIST_VIEW_COUNT);
    }

    public void incrementFinalGradeListViewCount() {
        incrementAppUsageCount(PREF_USAGE_FINAL_GRADE_LIST_VIEW_COUNT);
    }

    public void incrementAttendanceListViewCount() {
        incrementAppUsageCount(PREF_USAGE_ATTENDANCE_LIST_VIEW_COUNT);
    }

    public void incrementTeacherListViewCount() {
        incrementAppUsageCount(PREF_USAGE_TEACHER_LIST_VIEW_COUNT);
    }

    public void incrementBalanceViewCount() {
        incrementAppUsageCount(PREF_USAGE_BALANCE_VIEW_COUNT);
    }

    public void incrementActivityListViewCount() {
        incrementAppUsageCount(PREF_USAGE_ACTIVITY_LIST_VIEW_COUNT);
    }

    public void incrementAppSettingsViewCount() {
        incrementAppUsageCount(PREF_USAGE_APP_SETTINGS_VIEW_COUNT);
    }

    /**
     * Get the overall list of app user interactions
     */
    public AppUsage getAppUsage(){

        AppUsage appUsage = new AppUsage();

        // The threshold defaults to 0 when never set. All counters default to 0 after
        // clearUsagePrefs.
        appUsage.thresholdDays = sharedPreferences.getInt(PREF_USAGE_APP_REVIEW_THRESHOLD_DAYS, 0);
        appUsage.successfulLoginCount = sharedPreferences.getInt(PREF_USAGE_SUCCESSFUL_LOGIN_COUNT, 0);
        appUsage.announcementListViewCount = sharedPreferences.getInt(PREF_USAGE_ANNOUNCEMENT_LIST_VIEW_COUNT, 0);
        appUsage.calendarViewCount = sharedPreferences.getInt(PREF_USAGE_CALENDAR_VIEW_COUNT, 0);
        appUsage.scheduleListViewCount = sharedPreferences.getInt(PREF_USAGE_SCHEDULE_LIST_VIEW_COUNT, 0);
        appUsage.assignmentListViewCount = sharedPreferences.getInt(PREF_USAGE_ASSIGNMENT_LIST_VIEW_COUNT, 0);
        appUsage.finalGradeListViewCount = sharedPreferences.getInt(PREF_USAGE_FINAL_GRADE_LIST_VIEW_COUNT, 0);
        appUsage.attendanceListViewCount = sharedPreferences.getInt(PREF_USAGE_ATTENDANCE_LIST_VIEW_COUNT, 0);
        appUsage.teacherListViewCount = sharedPreferences.getInt(PREF_USAGE_TEACHER_LIST_VIEW_COUNT, 0);
        appUsage.balanceViewCount = sharedPreferences.getInt(PREF_USAGE_BALANCE_VIEW_COUNT, 0);
        appUsage.activityListViewCount = sharedPreferences.getInt(PREF_USAGE_ACTIVITY_LIST_VIEW_COUNT, 0);
        appUsage.appSettingsViewCount = sharedPreferences.getInt(PREF_USAGE_APP_SETTINGS_VIEW_COUNT, 0);

        return appUsage;
    }

    /**
     * Checks whether the given pref key is one of the app usage prefs
     * @param prefKey
     */
    public boolean isAppUsagePref(String prefKey){
        // Matches exact key strings. The list includes the days-since-launch key, but not the
        // threshold or initial-launch keys.
        return APP_USAGE_CHECK_TRIGGER_PREFS.contains(prefKey);
    }

    /**
     * This will set the initial time stamp of when user ran this app for the first time, and will keep updated days so far.
     */
    public void setInitialAppLaunchPrefs(){

        /**
         * Initialize only if the first time user has launched the app
         */
        if(!sharedPreferences.contains(PREF_USAGE_INITIAL_APP_LAUNCH_MILLI_SECONDS)) {
            Editor editor = sharedPreferences.edit();
            editor.putLong(PREF_USAGE_INITIAL_APP_LAUNCH_MILLI_SECONDS, new Date().getTime());
            editor.commit();
        }

        long initialAppLaunchMilliSeconds= sharedPreferences.getLong(PREF_USAGE_INITIAL_APP_LAUNCH_MILLI_SECONDS, -1);
        // Whole days since first launch, rounded down by integer division. For example,
        // 200,000,000 ms elapsed / 86,400,000 ms per day = 2 days. The check above guarantees the
        // key is present, so the -1 default is never used here.
        long daysSoFar = (new Date().getTime() - initialAppLaunchMilliSeconds) / (1000 * 60 * 60 * 24);

        // Writes only when the day count differs from the stored one, so repeated launches on the
        // same day cause no write. A listener that sees this key change, which is listed in
        // APP_USAGE_CHECK_TRIGGER_PREFS, fires at most about once per day.
        if(daysSoFar != getDaysSinceInitialAppLaunch()){
            Editor editor = sharedPreferences.edit();
            editor.putLong(PREF_USAGE_DAYS_SINCE_INITIAL_APP_LAUNCH, daysSoFar);
            editor.commit();
        }
    }

    /**
     * Get how many days since initial app launch ?
     * @return
     */
    public long getDaysSinceInitialAppLaunch(){
        return sharedPreferences.getLong(PREF_USAGE_DAYS_SINCE_INITIAL_APP_LAUNCH, 0);
    }

    /**
     * Set the app review threshold days
     * @param appReviewThresholdDays
     */
    public void setAppReviewThresholdDays(int appReviewThresholdDays){
        Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_USAGE_APP_REVIEW_THRESHOLD_DAYS, appReviewThresholdDays);
        editor.commit();
    }

    /**
     * Has app been registered with Power School?
     * @return
     */
    public boolean isAppRegisteredWithGalraTor(){
        return sharedPreferences.getBoolean(PREF_IS_APP_REGISTERED_WITH_PS, false);
    }

    /**
     * Set if the app has been registered with Power School
     */
    public void setAppRegisteredWithGalraTor(boolean isAppRegistered){
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_IS_APP_REGISTERED_WITH_PS, isAppRegistered);
        editor.commit();
    }


    /**
     * Clears the app usage preferences
     */
    public void clearUsagePrefs(){
        // Removes the initial launch time too. The next setInitialAppLaunchPrefs call restarts the
        // day count from that moment.
        Editor editor = sharedPreferences.edit();
        editor.remove(PREF_USAGE_ACTIVITY_LIST_VIEW_COUNT);
        editor.remove(PREF_USAGE_ANNOUNCEMENT_LIST_VIEW_COUNT);
        editor.remove(PREF_USAGE_APP_REVIEW_THRESHOLD_DAYS);
        editor.remove(PREF_USAGE_APP_SETTINGS_VIEW_COUNT);
        editor.remove(PREF_USAGE_ASSIGNMENT_LIST_VIEW_COUNT);
        editor.remove(PREF_USAGE_ATTENDANCE_LIST_VIEW_COUNT);
        editor.remove(PREF_USAGE_BALANCE_VIEW_COUNT);
        editor.remove(PREF_USAGE_CALENDAR_VIEW_COUNT);
        editor.remove(PREF_USAGE_DAYS_SINCE_INITIAL_APP_LAUNCH);
        editor.remove(PREF_USAGE_FINAL_GRADE_LIST_VIEW_COUNT);
        editor.remove(PREF_USAGE_INITIAL_APP_LAUNCH_MILLI_SECONDS);
        editor.remove(PREF_USAGE_SCHEDULE_LIST_VIEW_COUNT);
        editor.remove(PREF_USAGE_SUCCESSFUL_LOGIN_COUNT);
        editor.remove(PREF_USAGE_TEACHER_LIST_VIEW_COUNT);
        editor.commit();
    }

    /**
     * Stores whether the public portal is disabled
     */
    public void setPublicPortalDisabled(boolean isPublicPortalDisabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_IS_PUBLIC_PORTAL_DISABLED, isPublicPortalDisabled);
        editor.commit();
    }

    public boolean isPublicPortalDisabled() {
        return sharedPreferences.getBoolean(PREF_IS_PUBLIC_PORTAL_DISABLED, false);
    }

    /**
     * Short message user receives, that indicates why the app functionality is disabled
     * @param message
     */
    public void setPublicPortalDisabledMessage(String message) {
        Editor editor = sharedPreferences.edit();
        editor.putString(PREF_PUBLIC_PORTAL_DISABLED_MESSAGE, message);
        editor.commit();
    }

    /**
     * Returns short message as to why the app functionality is disabled
     * @return
     */
    public String getPublicPortalDisabledMessage() {
        return sharedPreferences.getString(PREF_PUBLIC_PORTAL_DISABLED_MESSAGE, "");
    }

    /**
     * Increments the application usage session count for a particular declaration like announcementListViewCount or CalendarViewCount
     *
     */
    private void incrementAppUsageCount(String pref){
        // Starts at 0 when the key is absent, so the first call stores 1.
        int count = sharedPreferences.getInt(pref, 0);
        Editor editor = sharedPreferences.edit();
        // Read, increment and write are not atomic. Two concurrent calls on the same key can lose
        // one increment.
        editor.putInt(pref, ++count);
        editor.commit();
    }

    /**
     * Get if first sync has taken place
     * @return
     */
    public boolean isFirstSync(){
        // True until setFirstSync(false) is stored. clearFirstSync restores it to true.
        return sharedPreferences.getBoolean(PREF_FIRST_SYNC, true);
    }

    /**
     * Set first sync.
     */
    public void setFirstSync(boolean isFirstSync){
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_FIRST_SYNC, isFirstSync);
        editor.commit();
    }

    /**
     * Sets the last viewed dash-board button
     * @param lastViewDashboardButton ( 1= grades, 2= assignments and 3 = attendance )
     */
    public void setLastViewedDashBoardButton(int lastViewDashboardButton) {
        Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_LAST_VIEWED_DASHBOARD_BUTTON, lastViewDashboardButton);
        editor.commit();
    }

    /**
     * returns the id of last viewed dash-board button
     * @return dash-board button id ( i.e. 1= grades, 2= assignments and 3 = attendance )
     */
    public int getLastViewedDashBoardButton() {
        // Defaults to the final grades button (1) when nothing has been stored.
        return sharedPreferences.getInt(PREF_LAST_VIEWED_DASHBOARD_BUTTON, DASHBOARD_BUTTON_FINAL_GRADES);
    }



    /**
     * Stores whether this is a US customer
     * @param isUsCustomer
     */
    public void setUsCustomer(boolean isUsCustomer) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_US_CUSTOMER, isUsCustomer);
        editor.commit();
    }

    public void setUsCustomer(boolean isUsCustomer, String countryCode) {
        // treated as US customer when no country code is given
        isUsCustomer = isUsCustomer || countryCode == null || countryCode.trim().length() <= 0 ? true : false;
        setUsCustomer(isUsCustomer);
    }

    public boolean isUsCustomer() {
        // Defaults to true, so a customer is treated as US until told otherwise. This also applies
        // after clearServer removes the key.
        return sharedPreferences.getBoolean(PREF_US_CUSTOMER, true);
    }

    public void setNonUsCustomerOptInDialogueShown(boolean isNonUsCustomerDialogueShown) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_NON_US_CUSTOMER_OPT_IN_DIALOGUE_SHOWN, isNonUsCustomerDialogueShown);
        editor.commit();
    }

    public boolean isNonUsCustomerOptInDialogueShown() {
        return sharedPreferences.getBoolean(PREF_NON_US_CUSTOMER_OPT_IN_DIALOGUE_SHOWN, false);
    }

    public boolean isEnablePushNotificationsEnabled() {
        return sharedPreferences.getBoolean(PREF_ENABLE_PUSH_NOTIFICATIONS_ENABLED, false);
    }

    public void setEnablePushNotificationsEnabled(boolean enabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_ENABLE_PUSH_NOTIFICATIONS_ENABLED, enabled);
        editor.commit();
    }

    public boolean isAttendanceNotificationsEnabled() {
        return sharedPreferences.getBoolean(PREF_ATTENDANCE_NOTIFICATIONS_ENABLED, true);
    }

    public boolean isFinalGradeNotificationsEnabled() {
        return sharedPreferences.getBoolean(PREF_FINAL_GRADE_NOTIFICATIONS_ENABLED, true);
    }

    public void setAttendanceNotificationsEnabled(boolean enabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_ATTENDANCE_NOTIFICATIONS_ENABLED, enabled);
        editor.commit();
    }

    public void setFinalGradeNotificationsEnabled(boolean enabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_FINAL_GRADE_NOTIFICATIONS_ENABLED, enabled);
        editor.commit();
    }

    public boolean isOpenedFromParentStudentApp() {
        return sharedPreferences.getBoolean(PREF_OPENED_FROM_PARENT_STUDENT_APP, false);
    }

    public void setOpenedFromParentStudentApp(boolean isOpenedFromParentStudentApp) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_OPENED_FROM_PARENT_STUDENT_APP, isOpenedFromParentStudentApp);
        editor.commit();
    }

    public boolean isDisplayGradeTrendingEnabled() {
        return sharedPreferences.getBoolean(PREF_DISPLAY_GRADE_TRENDING_ENABLED, true);
    }

    public void setDisplayGradeTrendingEnabled(boolean enabled) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_DISPLAY_GRADE_TRENDING_ENABLED, enabled);
        editor.commit();
    }


    /**
     * Preference keys
     */

    public static final String PREF_AUTO_SYNC_ENABLED = "autosyncEnabled";

    public static final String PREF_CREDENTIALS_PASSWORD = "credentials.password";

    public static final String PREF_CREDENTIALS_USERNAME = "credentials.username";

    public static final String PREF_SERVER_HOST = "server.host";

    public static final String PREF_SERVER_PORT = "server.port";

    public static final String PREF_LAST_VIEWED_DASHBOARD_BUTTON = "lastViewedDashBoardButton";

    public static final String PREF_SERVER_SSL = "server.ssl";

    public static final String PREF_DISTRICT_NAME = "server.district.name";

    public static final String PREF_DISTRICT_CODE = "server.district.code";

    public static final String PREF_API_VERSION = "server.api.version";

    public static final String PREF_SERVER_DAYLIGHT_SAVINGS = "server.daylight.savings";

    public static final String PREF_SERVER_RAW_OFFSET = "server.raw.offset";

    public static final String PREF_CUSTOMER_WARNING = "customer.warning";

    public static final String PREF_DATA_PURGE_REQUIRED = "dataPurgeRequired";

    public static final String PREF_DATA_SYNC_REQUIRED = "dataSyncRequired";

    public static final String PREF_LAST_SYNCED_TIME = "lastSyncedTime";

    public static final String PREF_FIRST_SYNC = "firstSync";

    public static final String PREF_LIVE_FEED_ANNOUNCEMENTS = "announcementsEnabled";

    public static final String PREF_LIVE_FEED_ASSIGNMENT_SCORES = "assignmentScoresEnabled";

    public static final String PREF_LIVE_FEED_ASSIGNMENTS_DUE = "assignmentsDueEnabled";

    public static final String PREF_LIVE_FEED_ATTENDANCE = "attendanceEnabled";

    public static final String PREF_LIVE_FEED_CALENDAR_EVENTS = "calenarEventsEnabled";

    public static final String PREF_LIVE_FEED_CITIZENSHIP_GRADES = "citizenshipGradesEnabled";

    public static final String PREF_LIVE_FEED_FEE_TRANSACTIONS = "feeTransactionsEnabled";

    public static final String PREF_LIVE_FEED_FINAL_GRADES = "finalGradesEnabled";

    public static final String PREF_LIVE_FEED_MEAL_TRANSACTIONS = "mealTransactionsEnabled";

    public static final String PREF_LIVE_FEED_STANDARD_GRADES = "standardGradesEnabled";

    public static final String PREF_DISPLAY_FEEDBACK_DIALOG = "displayFeedbackDialog";

    public static final String PREF_CREDENTIAL_RECOVERY_MODE = "credentialRecoveryMode";

    public static final String PREF_REMOTE_AUTH_DISABLED = "remoteAuthDisabled";

    public static final String PREF_REMOTE_AUTH_MSG = "remoteAuthMsg";

    public static final String PREF_PARENT_SAML_ENDPOINT = "samlParentEndpoint";

    public static final String PREF_STUDENT_SAML_ENDPOINT = "samlStudentEndpoint";

    public static final String PREF_USER_SESSION_JSON = "userSessionJSON";

    public static final String PREF_USER_TYPE = "userType";

    /**
     * Last logged in as # Parent / Student
     */
    public static final String PREF_LAST_LOGGED_IN_AS = "lastLoggedInAs";

    /**
     * These usage keys are not final. Reassigning one would desynchronize it from
     * APP_USAGE_CHECK_TRIGGER_PREFS, which captured the values at class load.
     */
    public static String PREF_USAGE_ACTIVITY_LIST_VIEW_COUNT = "activityListViewCount";

    public static String PREF_USAGE_ANNOUNCEMENT_LIST_VIEW_COUNT = "announcementListViewCount";

    public static final String PREF_USAGE_APP_REVIEW_THRESHOLD_DAYS = "appReviewThresholdDays";

    public static String PREF_USAGE_APP_SETTINGS_VIEW_COUNT = "appSettingsViewCount";

    public static String PREF_USAGE_ASSIGNMENT_LIST_VIEW_COUNT = "assignmentListViewCount";

    public static String PREF_USAGE_ATTENDANCE_LIST_VIEW_COUNT = "attendanceListViewCount";

    public static String PREF_USAGE_BALANCE_VIEW_COUNT = "balanceViewCount";

    public static String PREF_USAGE_CALENDAR_VIEW_COUNT = "calendarViewCount";

    public static final String PREF_USAGE_DAYS_SINCE_INITIAL_APP_LAUNCH = "daysSinceInitialAppLaunch";

    public static String PREF_USAGE_FINAL_GRADE_LIST_VIEW_COUNT = "finalGradeListViewCount";

    public static final String PREF_USAGE_INITIAL_APP_LAUNCH_MILLI_SECONDS = "initialAppLaunchMilliSeconds";

    public static String PREF_USAGE_SCHEDULE_LIST_VIEW_COUNT = "scheduleListViewCount";

    public static String PREF_USAGE_SUCCESSFUL_LOGIN_COUNT = "successfulLoginCount";

    public static String PREF_USAGE_TEACHER_LIST_VIEW_COUNT = "teacherListViewCount";

    public static final String PREF_IS_APP_REGISTERED_WITH_PS = "isAppRegisteredWithGalraTor";

    //Public Portal related prefs
    public static final String PREF_IS_PUBLIC_PORTAL_DISABLED = "isPublicPortalDisabled";

    public static final String PREF_PUBLIC_PORTAL_DISABLED_MESSAGE = "publicPortalDisabledMessage";

    //Whether this is a US customer
    public static final String PREF_US_CUSTOMER = "usCustomer";

    //Tracks whether the push notification dialog has been shown to non US customers
    public static final String PREF_NON_US_CUSTOMER_OPT_IN_DIALOGUE_SHOWN = "nonUsCustomerDialogueShown";

    //Whether push notifications are enabled
    public static final String PREF_ENABLE_PUSH_NOTIFICATIONS_ENABLED = "enablePushNotificationsEnabled";

    //Attendance/Final Grade Notifications preferences
    public static final String PREF_ATTENDANCE_NOTIFICATIONS_ENABLED = "attendanceNotificationsEnabled";
    public static final String PREF_FINAL_GRADE_NOTIFICATIONS_ENABLED = "finalGradeNotificationsEnabled";

    /**
     * To determine is user has opened the app from parent student app or standalone app
     */
    public static final String PREF_OPENED_FROM_PARENT_STUDENT_APP = "openedFromParentStudentApp";

    /**
     * To determine if we should display the grade trending arrows
     */
    public static final String PREF_DISPLAY_GRADE_TRENDING_ENABLED = "displayGradeTrendingEnabled";

    //Pref keys that count as app usage
    private static final List<String> APP_USAGE_CHECK_TRIGGER_PREFS = new ArrayList<String>();

    static {
        APP_USAGE_CHECK_TRIGGER_PREFS.add(PREF_USAGE_SUCCESSFUL_LOGIN_COUNT);
        APP_USAGE_CHECK_TRIGGER_PREFS.add(PREF_USAGE_ANNOUNCEMENT_LIST_VIEW_COUNT);
        APP_USAGE_CHECK_TRIGGER_PREFS.add(PREF_USAGE_CALENDAR_VIEW_COUNT);
        APP_USAGE_CHECK_TRIGGER_PREFS.add(PREF_USAGE_SCHEDULE_LIST_VIEW_COUNT);
        APP_USAGE_CHECK_TRIGGER_PREFS.add(PREF_USAGE_ASSIGNMENT_LIST_VIEW_COUNT);
        APP_USAGE_CHECK_TRIGGER_PREFS.add(PREF_USAGE_FINAL_GRADE_LIST_VIEW_COUNT);
        APP_USAGE_CHECK_TRIGGER_PREFS.add(PREF_USAGE_ATTENDANCE_LIST_VIEW_COUNT);
        APP_USAGE_CHECK_TRIGGER_PREFS.add(PREF_USAGE_TEACHER_LIST_VIEW_COUNT);
        APP_USAGE_CHECK_TRIGGER_PREFS.add(PREF_USAGE_BALANCE_VIEW_COUNT);
        APP_USAGE_CHECK_TRIGGER_PREFS.add(PREF_USAGE_ACTIVITY_LIST_VIEW_COUNT);
        APP_USAGE_CHECK_TRIGGER_PREFS.add(PREF_USAGE_APP_SETTINGS_VIEW_COUNT);
        APP_USAGE_CHECK_TRIGGER_PREFS.add(PREF_USAGE_DAYS_SINCE_INITIAL_APP_LAUNCH);
    }

    public static final int DASHBOARD_BUTTON_FINAL_GRADES = 1;

    public static final int DASHBOARD_BUTTON_ASSIGNMENTS = 2;

    public static final int DASHBOARD_BUTTON_ATTENDANCE = 3;

    /**
     * Pattern for UTC timestamps with milliseconds and a literal Z suffix.
     */
    public static final String JSON_ISO8601_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

}
