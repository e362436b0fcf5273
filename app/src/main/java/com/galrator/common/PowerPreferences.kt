/*
 * Stores app settings, session caches, feature flags and credentials as typed Kotlin properties
 * over Android SharedPreferences, so callers read and assign fields instead of handling keys. Each
 * getter reads one key from the main preferences file with a fixed default. Each setter opens an
 * editor, writes the value and calls apply(), which updates memory at once and saves to disk in
 * the background. Keys holds every key string and DefaultValues the fallback strings some getters
 * return, while the old* properties use a second file and unencrypted values. Username and
 * password pass through KeyStoreUtils on the way in and out, and clearCache() resets a chosen
 * group of session and feature flags through the same setters.
 */
package com.galrator.common

import android.content.Context
import android.content.SharedPreferences
import com.galrator.common.extensions.optInt
import com.galrator.common.utils.KeyStoreUtils
import java.security.GeneralSecurityException
import java.util.Date
import timber.log.Timber

class PowerPreferences(context: Context) {

    /**
     * Main store for every property except the old* ones; MODE_PRIVATE keeps the file readable
     * only by this app.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(Keys.FILE_NAME, Context.MODE_PRIVATE)
    /**
     * Second file, named by Keys.OLD_SHARED_FILE_NAME, which only the old* properties read or
     * write; its values are kept in plain text under the OLD_PREF_ keys.
     */
    private val oldSharedPreferences: SharedPreferences = context.getSharedPreferences(Keys.OLD_SHARED_FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Fallbacks returned by getters when their key has never been written or was removed;
     * assigning null to such a property brings the fallback back, because the editor treats a null
     * string like a remove.
     */
    object DefaultValues {
        const val DISTRICT_GET_BY_CODE = "https://api.mobileservices.galrator.com/district/sis/getbycode"
        const val MFE_SERVER_URL = "https://api.mobile-app-shell.mfe.galrator.com/session/"
        const val NOTIFICATION_SERVER_URL = "https://api.mobilenotifications.galrator.com"

    }

    // keep all of the keys in a single object
    object Keys {
        /**
         * The string values, not the constant names, are what is saved on disk, and several differ
         * from their names (SIS_SERVER_URL is saved as WS_SERVICE_URL); changing a value orphans
         * data already saved under the old string.
         */
        const val FILE_NAME = "com.galrator.common.powerpreferences"
        /**
         * Names the file that oldSharedPreferences opens; the OLD_PREF_ keys below belong to that
         * file, and all other keys to FILE_NAME.
         */
        const val OLD_SHARED_FILE_NAME = "com.melvivik.galrator.android"
        const val SIS_SERVER_URL = "WS_SERVICE_URL"
        const val LAST_SIS_SERVER_URL = "LAST_SIS_SERVER_URL"
        const val FACADE_SERVER_URL = "WS_FACADE_SERVER_URL"
        const val MFE_SERVER_URL = "WS_MFE_SERVER_URL"
        const val NOTIFICATION_SERVER_URL = "WS_NOTIFICATION_SERVER_URL"
        const val DISTRICT_GET_BY_CODE = "SIS_DISTRICT_GET_BY_CODE"
        const val TRUST_ALL_SSL_CERTS = "WS_TRUST_ALL_SSL_CERTS"
        const val CURRENT_STUDENT_GUID = "CURRENT_STUDENT_GUID"
        const val CURRENT_PERSON_UID = "CURRENT_PERSON_UID"

        /**
         * Holds epoch milliseconds, which lastSyncError turns back into a Date.
         */
        const val LAST_SYNC_ERROR = "LAST_SYNC_ERROR"

        const val DEBUG_ENABLED = "DEBUG_ENABLED"
        const val DEBUG_FACADE_SERVER_URL = "DEBUG_FACADE_SERVER_URL"
        const val DEBUG_MFE_SERVER_URL = "DEBUG_MFE_SERVER_URL"
        const val DEBUG_DISTRICT_BY_CODE_URL = "DEBUG_DISTRICT_BY_CODE_URL"
        const val DEBUG_NOTIFICATION_PREFERENCE_URL = "DEBUG_NOTIFICATION_PREFERENCE_URL"

        const val USERNAME = "USERNAME"
        /**
         * USERNAME and PASSWORD hold KeyStoreUtils ciphertext, not the values the caller assigned.
         */
        const val PASSWORD = "PASSWORD"

        const val COUNTRY = "COUNTRY"

        const val LOCALE_JSON_STRING = "LOCALE_JSON_STRING"
        const val USER_SESSION_JSON = "USER_SESSION_JSON"
        const val UC_SESSION_JSON = "UC_SESSION_JSON"
        const val RECENT_DISTRICTS_JSON = "RECENT_DISTRICTS_JSON"
        const val SERVER_INFO_JSON = "SERVER_INFO_JSON"

        const val SAML_USER_TYPE = "SAML_USER_TYPE"
        const val STORE_USER_TYPE = "STORE_USER_TYPE"
        const val SSO_SWITCHER_TYPE = "SSO_SWITCHER_TYPE"
        const val LAST_ENTERED_DISTRICT_CODE = "LAST_ENTERED_DISTRICT_CODE"
        const val LAST_LOGIN_TYPE = "LAST_LOGIN_TYPE"
        const val LAST_USER_ID = "LAST_USER_ID"
        const val DISTRICT_CODE = "DISTRICT_CODE"
        const val DISTRICT_UID = "DISTRICT_UID"

        const val PUSH_NOTIFICATIONS_ATTENDANCE_PREF = "PUSH_NOTIFICATIONS_ATTENDANCE_PREF"
        const val PUSH_NOTIFICATIONS_GRADE_CHANGE_PREF = "PUSH_NOTIFICATIONS_GRADE_CHANGE_PREF"
        const val PUSH_NOTIFICATIONS_MESSAGING_CHANGE_PREF = "PUSH_NOTIFICATIONS_MESSAGING_CHANGE_PREF"
        const val PUSH_NOTIFICATIONS_DENY_SELECTED_PREF = "PUSH_NOTIFICATIONS_DENY_SELECTED_PREF"
        const val NEW_FEATURE_DISPLAYED_UC_JSON = "NEW_FEATURE_DISPLAYED_UC_JSON"

        /**
         * These six keys are looked up only in oldSharedPreferences.
         */
        const val OLD_PREF_DISTRICT_CODE = "server.district.code"
        const val OLD_PREF_CREDENTIALS_USERNAME = "credentials.username"
        const val OLD_PREF_CREDENTIALS_PASSWORD = "credentials.password"
        const val OLD_PREF_SERVER_HOST = "server.host"
        const val OLD_PREF_SERVER_SSL = "server.ssl"
        const val OLD_PREF_SERVER_PORT = "server.port"

        const val SCHEDULE_ENABLED = "SCHEDULE_ENABLED"

        //MFE flag

        const val IS_PAYMENT_MFE_ENABLED = "IS_PAYMENT_MFE_ENABLED"
        const val IS_MYPH_ENABLED = "IS_MYPH_ENABLED"
        const val IS_MFE_ENABLED = "IS_MFE_ENABLED"
        const val MFE_SESSION_ERROR = "MFE_SESSION_ERROR"
        /**
         * Backs sessionUpdateforFees.
         */
        const val MFE_SESSION_API_FOR_FEES = "MFE_SESSION_API_FOR_FEES"
        const val MFE_SESSION_API_ERROR = "MFE_SESSION_API_ERROR"
        const val MFE_PRE_LOADED = "MFE_PRE_LOADED"
        const val MFE_SESSION_API_ERROR_MESSAGE = "MFE_SESSION_API_ERROR_MESSAGE"
        const val VERSION_NAME = "VERSION_NAME"
        const val NAVIGATE_FLUTTER = "NAVIGATE_FLUTTER"
        const val SAVE_NOTIFICATION = "SAVE_NOTIFICATION"
        const val FCM_TOKEN = "FCM_TOKEN"
        const val DEVICE_TOKEN_REGISTRATION_CALLED = "DEVICE_TOKEN_REGISTRATION_CALLED"
        const val LAST_DISTRICT_API_RUN_TIME = "LAST_DISTRICT_API_RUN_TIME"
        const val MFE_SESSION_URL = "MFE_SESSION_URL"
        const val MFE_IN_FOREGROUND = "MFE_IN_FOREGROUND"
        /**
         * Backs isPublicPortalDisabledFromSyncQueue.
         */
        const val SYNCQUEUE_LOGOUT_FLAG = "SYNCQUEUE_LOGOUT_FLAG"
        const val CONTENT_APP_TYPE = "CONTENT_APP_TYPE"
        /**
         * validatedRedirectUrl reads and writes this exact string, so it must stay as spelled to
         * keep saved values readable.
         */
        const val VAIDATED_REDIRECT_URL = "VAIDATED_REDIRECT_URL"
        const val FETCHED_ATTENDANCE = "FETCHED_ATTENDANCE"
        const val FETCHED_MESSAGING = "FETCHED_MESSAGING"
        const val FETCHED_GRADE = "FETCHED_GRADE"


    }

    /**
     * Resets session and feature state through the property setters, so each assignment makes its
     * own editor and apply() rather than one batch. Credentials, district code, server URLs, push
     * choices and the other keys are left as they are. mfeSessionUrl and mfeErrorMessage are
     * removed, so mfeErrorMessage then reads its default text again. districtUid is stored as an
     * empty string, and lastDistricApitRunTime as 0, the same value its getter returns when the
     * key is absent.
     */
    fun clearCache() {
        isDeviceTokenRegisterCalled = false
        mfeSessionUrl = null
        mfeErrorMessage = null
        isPaymentMFEEnabled = false
        isMFEEnabled = false
        isMFESessionApiError = false
        isMFEInForeground = false
        mfePreLoaded = false
        districtUid  = ""
        isSSOSwitcher = false
        lastDistricApitRunTime = 0
    }


    /**
     * Reads null until first set. The setter skips the write when the value equals the current
     * one. Otherwise it stores the value under both SIS_SERVER_URL and LAST_SIS_SERVER_URL in one
     * edit, so lastSisServerUrlString follows it; a null clears both keys.
     */
    var sisServerUrlString: String?
        get() = sharedPreferences.getString(Keys.SIS_SERVER_URL, null)
        set(value) {
            if (value != sisServerUrlString) {
                sharedPreferences.edit()
                    .putString(Keys.SIS_SERVER_URL, value)
                    .putString(Keys.LAST_SIS_SERVER_URL, value)
                    .apply()
            }
        }

    /**
     * Can be set on its own without touching sisServerUrlString, but the next differing
     * sisServerUrlString assignment overwrites it.
     */
    var lastSisServerUrlString: String?
        get() = sharedPreferences.getString(Keys.LAST_SIS_SERVER_URL, null)
        set(value) {
            if (value != lastSisServerUrlString) {
                sharedPreferences.edit()
                    .putString(Keys.LAST_SIS_SERVER_URL, value)
                    .apply()
            }
        }

    /**
     * Same compare-then-write pattern with no fallback, so it reads null until set.
     */
    var facadeServerUrlString: String?
        get() = sharedPreferences.getString(Keys.FACADE_SERVER_URL, null)
        set(value) {
            if (value != facadeServerUrlString) {
                sharedPreferences.edit()
                    .putString(Keys.FACADE_SERVER_URL, value)
                    .apply()
            }
        }

    /**
     * Because the getter falls back to DefaultValues.MFE_SERVER_URL, the comparison counts an
     * absent key as that default. Example: on a fresh install, assigning
     * DefaultValues.MFE_SERVER_URL writes nothing and the key stays absent.
     */
    var mfeServerUrlString: String?
        get() = sharedPreferences.getString(Keys.MFE_SERVER_URL, DefaultValues.MFE_SERVER_URL)
        set(value) {
            if (value != mfeServerUrlString) {
                sharedPreferences.edit()
                    .putString(Keys.MFE_SERVER_URL, value)
                    .apply()
            }
        }

    /**
     * Same as mfeServerUrlString, with DefaultValues.NOTIFICATION_SERVER_URL as the fallback.
     */
    var notificationServerUrlString: String?
        get() = sharedPreferences.getString(Keys.NOTIFICATION_SERVER_URL, DefaultValues.NOTIFICATION_SERVER_URL)
        set(value) {
            if (value != notificationServerUrlString) {
                sharedPreferences.edit()
                    .putString(Keys.NOTIFICATION_SERVER_URL, value)
                    .apply()
            }
        }

    /**
     * Same pattern, falling back to DefaultValues.DISTRICT_GET_BY_CODE.
     */
    var districtInfoByCodeString: String?
        get() = sharedPreferences.getString(Keys.DISTRICT_GET_BY_CODE, DefaultValues.DISTRICT_GET_BY_CODE)
        set(value) {
            if (value != districtInfoByCodeString) {
                sharedPreferences.edit()
                    .putString(Keys.DISTRICT_GET_BY_CODE, value)
                    .apply()
            }
        }

    /**
     * Reads false unless written; unlike the URL setters, this one writes on every assignment even
     * when the value is unchanged.
     */
    var trustAllSSLCerts: Boolean
        get() = sharedPreferences.getBoolean(Keys.TRUST_ALL_SSL_CERTS, false)
        set(value) {
            sharedPreferences.edit()
                .putBoolean(Keys.TRUST_ALL_SSL_CERTS, value)
                .apply()
        }


    /**
     * A null removes the key outright; any other value is stored exactly as given.
     */
    var currentStudentGuid: String?
        get() = sharedPreferences.getString(Keys.CURRENT_STUDENT_GUID, null)
        set(value) {
            if (value == null) {
                sharedPreferences.edit()
                    .remove(Keys.CURRENT_STUDENT_GUID)
                    .apply()
            } else {
                sharedPreferences.edit()
                    .putString(Keys.CURRENT_STUDENT_GUID, value)
                    .apply()
            }
        }



    /**
     * Same remove-on-null rule as currentStudentGuid.
     */
    var currentPersonUid: String?
        get() = sharedPreferences.getString(Keys.CURRENT_PERSON_UID, null)
        set(value) {
            if (value == null) {
                sharedPreferences.edit()
                    .remove(Keys.CURRENT_PERSON_UID)
                    .apply()
            } else {
                sharedPreferences.edit()
                    .putString(Keys.CURRENT_PERSON_UID, value)
                    .apply()
            }
        }

    /**
     * Kept as milliseconds since the epoch through value.time. When the key was never set, the
     * getter returns Date(0), so an unset value reads as the epoch rather than null.
     */
    var lastSyncError: Date
        get() = Date(sharedPreferences.getLong(Keys.LAST_SYNC_ERROR, 0))
        set(value) {
            sharedPreferences.edit()
                .putLong(Keys.LAST_SYNC_ERROR, value.time)
                .apply()
        }

    //for devs to switch between different options for server urls
    var debugEnabled: Boolean
        get() = sharedPreferences.getBoolean(Keys.DEBUG_ENABLED, false)
        set(value) {
            // Written on every assignment, with no equality check, like all the debug setters
            // below.
            sharedPreferences.edit()
                .putBoolean(Keys.DEBUG_ENABLED, value)
                .apply()
        }

    /**
     * Unlike the other debug URLs this one has no fallback and reads null until set.
     */
    var debugFacadeServerUrlString: String?
        get() = sharedPreferences.getString(Keys.DEBUG_FACADE_SERVER_URL, null)
        set(value) {
            sharedPreferences.edit()
                .putString(Keys.DEBUG_FACADE_SERVER_URL, value)
                .apply()
        }

    /**
     * Uses the same DefaultValues.MFE_SERVER_URL fallback as mfeServerUrlString but its own key,
     * so the two can hold different values.
     */
    var debugMfeServerUrlString: String?
        get() = sharedPreferences.getString(Keys.DEBUG_MFE_SERVER_URL, DefaultValues.MFE_SERVER_URL)
        set(value) {
            sharedPreferences.edit()
                .putString(Keys.DEBUG_MFE_SERVER_URL, value)
                .apply()
        }

    /**
     * Shares the DefaultValues.DISTRICT_GET_BY_CODE fallback with districtInfoByCodeString while
     * being stored apart from it.
     */
    var debugDistrictByCodeUrlString: String?
        get() = sharedPreferences.getString(Keys.DEBUG_DISTRICT_BY_CODE_URL, DefaultValues.DISTRICT_GET_BY_CODE)
        set(value) {
            sharedPreferences.edit()
                .putString(Keys.DEBUG_DISTRICT_BY_CODE_URL, value)
                .apply()
        }

    /**
     * Shares the DefaultValues.NOTIFICATION_SERVER_URL fallback with notificationServerUrlString
     * under a separate key.
     */
    var debugNotificationPreference: String?
        get() = sharedPreferences.getString(Keys.DEBUG_NOTIFICATION_PREFERENCE_URL, DefaultValues.NOTIFICATION_SERVER_URL)
        set(value) {
            sharedPreferences.edit()
                .putString(Keys.DEBUG_NOTIFICATION_PREFERENCE_URL, value)
                .apply()
        }




    /**
     * A missing key returns null before any decryption is tried. If KeyStoreUtils.decrypt throws
     * GeneralSecurityException, the getter logs it, assigns username = null and returns null. That
     * assignment runs the setter, which removes USERNAME, so later reads return null at once
     * without trying decrypt again.
     */
    var username: String?
        get() {
            val encryptedUsername = sharedPreferences.getString(Keys.USERNAME, null) ?: return null

            val decrypted: String?

            try {
                decrypted = KeyStoreUtils.decrypt(encryptedUsername)
            } catch (e: GeneralSecurityException) {
                Timber.e(e, "Exception when reading the username!  Clearing the username...")
                username = null
                return null
            }

            // The setter encrypts every non-null value and has no try, so a failure inside
            // KeyStoreUtils.encrypt reaches the assigning caller instead of being logged.
            return decrypted
        }
        set(value) = if (value == null) sharedPreferences.edit().remove(Keys.USERNAME).apply() else sharedPreferences.edit().putString(Keys.USERNAME, KeyStoreUtils.encrypt(value)).apply()


    /**
     * Mirrors username: PASSWORD holds ciphertext, and a GeneralSecurityException on decrypt
     * removes the key through password = null and yields null.
     */
    var password: String?
        get() {
            val encryptedPassword = sharedPreferences.getString(Keys.PASSWORD, null) ?: return null

            val decrypted: String?

            try {
                decrypted = KeyStoreUtils.decrypt(encryptedPassword)
            } catch (e: GeneralSecurityException) {
                Timber.e(e, "Exception when reading the password!  Clearing the password...")
                password = null
                return null
            }

            return decrypted
        }
        set(value) = if (value == null) sharedPreferences.edit().remove(Keys.PASSWORD).apply() else sharedPreferences.edit().putString(Keys.PASSWORD, KeyStoreUtils.encrypt(value)).apply()



    /**
     * Written with no comparison; a null removes the key, since putString with null acts as a
     * remove.
     */
    var country: String?
        get() = sharedPreferences.getString(Keys.COUNTRY, null)
        set(value) = sharedPreferences.edit().putString(Keys.COUNTRY, value).apply()


    // Cached JSON
    var userSessionJSON: String?
        get() = sharedPreferences.getString(Keys.USER_SESSION_JSON, null)
        set(value) = sharedPreferences.edit().putString(Keys.USER_SESSION_JSON, value).apply()

    /**
     * These JSON strings are cached as plain text and never parsed here, so their shape depends
     * only on the code that writes them.
     */
    var ucSessionJSON: String?
        get() = sharedPreferences.getString(Keys.UC_SESSION_JSON, null)
        set(value) = sharedPreferences.edit().putString(Keys.UC_SESSION_JSON, value).apply()

    var recentDistrictsJSON: String?
        get() = sharedPreferences.getString(Keys.RECENT_DISTRICTS_JSON, null)
        set(value) = sharedPreferences.edit().putString(Keys.RECENT_DISTRICTS_JSON, value).apply()

    var serverInfoJSON: String?
        get() = sharedPreferences.getString(Keys.SERVER_INFO_JSON, null)
        set(value) = sharedPreferences.edit().putString(Keys.SERVER_INFO_JSON, value).apply()


    /**
     * Reads through the optInt extension on SharedPreferences, whose Int? result lets an absent
     * key show as null. The setter removes the key on null, because putInt cannot store one.
     */
    var samlUserType: Int?
        get() = sharedPreferences.optInt(Keys.SAML_USER_TYPE)
        set(value) = if (value == null) sharedPreferences.edit().remove(Keys.SAML_USER_TYPE).apply() else sharedPreferences.edit().putInt(Keys.SAML_USER_TYPE, value).apply()

    var storeUserType: Boolean
        get() = sharedPreferences.getBoolean(Keys.STORE_USER_TYPE, false)
        set(value) = sharedPreferences.edit().putBoolean(Keys.STORE_USER_TYPE, value).apply()

    /**
     * Each assignment writes DISTRICT_CODE and LAST_ENTERED_DISTRICT_CODE in one edit, so
     * lastEnteredDistrictCode follows it. Example: after districtCode = "ABC" and then
     * districtCode = null, lastEnteredDistrictCode is null too.
     */
    var districtCode: String?
        get() = sharedPreferences.getString(Keys.DISTRICT_CODE, null)
        set(value) =
            sharedPreferences.edit()
                .putString(Keys.DISTRICT_CODE, value)
                .putString(Keys.LAST_ENTERED_DISTRICT_CODE, value).apply()


    /**
     * clearCache sets this to an empty string rather than null, so after a reset it reads back as
     * non-null.
     */
    var districtUid: String?
        get() = sharedPreferences.getString(Keys.DISTRICT_UID, null)
        set(value) = sharedPreferences.edit().putString(Keys.DISTRICT_UID, value).apply()


    /**
     * Stored under the SSO_SWITCHER_TYPE key; clearCache sets it back to false.
     */
    var isSSOSwitcher: Boolean
        get() = sharedPreferences.getBoolean(Keys.SSO_SWITCHER_TYPE, false)
        set(value) = sharedPreferences.edit().putBoolean(Keys.SSO_SWITCHER_TYPE, value).apply()

    /**
     * Writing this alone leaves districtCode untouched, but the next districtCode assignment
     * overwrites it.
     */
    var lastEnteredDistrictCode: String?
        get() = sharedPreferences.getString(Keys.LAST_ENTERED_DISTRICT_CODE, null)
        set(value) = sharedPreferences.edit().putString(Keys.LAST_ENTERED_DISTRICT_CODE, value).apply()

    var lastUserId: String?
        get() = sharedPreferences.getString(Keys.LAST_USER_ID, null)
        set(value) = sharedPreferences.edit().putString(Keys.LAST_USER_ID, value).apply()


    var lastLoginType: String?
        get() = sharedPreferences.getString(Keys.LAST_LOGIN_TYPE, null)
        set(value) = sharedPreferences.edit().putString(Keys.LAST_LOGIN_TYPE, value).apply()

    /**
     * The three push categories read as enabled until written, while pushDenySelected below reads
     * false.
     */
    var pushAttendanceEnabled: Boolean
        get() = sharedPreferences.getBoolean(Keys.PUSH_NOTIFICATIONS_ATTENDANCE_PREF, true)
        set(value) = sharedPreferences.edit().putBoolean(Keys.PUSH_NOTIFICATIONS_ATTENDANCE_PREF, value).apply()

    var pushGradeChangeEnabled: Boolean
        get() = sharedPreferences.getBoolean(Keys.PUSH_NOTIFICATIONS_GRADE_CHANGE_PREF, true)
        set(value) = sharedPreferences.edit().putBoolean(Keys.PUSH_NOTIFICATIONS_GRADE_CHANGE_PREF, value).apply()

    var pushMessagingEnabled: Boolean
        get() = sharedPreferences.getBoolean(Keys.PUSH_NOTIFICATIONS_MESSAGING_CHANGE_PREF, true)
        set(value) = sharedPreferences.edit().putBoolean(Keys.PUSH_NOTIFICATIONS_MESSAGING_CHANGE_PREF, value).apply()

    var pushDenySelected: Boolean
        get() = sharedPreferences.getBoolean(Keys.PUSH_NOTIFICATIONS_DENY_SELECTED_PREF, false)
        set(value) = sharedPreferences.edit().putBoolean(Keys.PUSH_NOTIFICATIONS_DENY_SELECTED_PREF, value).apply()

    var newFeatureDisplayedUcJson: String?
        get() = sharedPreferences.getString(Keys.NEW_FEATURE_DISPLAYED_UC_JSON, null)
        set(value) = sharedPreferences.edit().putString(Keys.NEW_FEATURE_DISPLAYED_UC_JSON, value).apply()



    //No Encryption
    var oldDistrictCode: String?
        get() = oldSharedPreferences.getString(Keys.OLD_PREF_DISTRICT_CODE, null)
        set(value: String?) {
            // Writes back into the second file in plain text; a null value removes the key there.
            oldSharedPreferences.edit().putString(Keys.OLD_PREF_DISTRICT_CODE, value).apply()
        }

    var oldUsername: String?
        get() = oldSharedPreferences.getString(Keys.OLD_PREF_CREDENTIALS_USERNAME, null)
        set(value: String?) {
            oldSharedPreferences.edit().putString(Keys.OLD_PREF_CREDENTIALS_USERNAME, value).apply()
        }

    var oldPassword: String?
        get() = oldSharedPreferences.getString(Keys.OLD_PREF_CREDENTIALS_PASSWORD, null)
        set(value: String?) {
            oldSharedPreferences.edit().putString(Keys.OLD_PREF_CREDENTIALS_PASSWORD, value).apply()
        }

    // not available in new preference
    var oldHostname: String?
        get() = oldSharedPreferences.getString(Keys.OLD_PREF_SERVER_HOST, null)
        set(value: String?) {
            oldSharedPreferences.edit().putString(Keys.OLD_PREF_SERVER_HOST, value).apply()
        }

    /**
     * Reads true when the second file has no OLD_PREF_SERVER_SSL entry.
     */
    var oldIsSSL: Boolean
        get() = oldSharedPreferences.getBoolean(Keys.OLD_PREF_SERVER_SSL, true)
        set(value) {
            oldSharedPreferences.edit().putBoolean(Keys.OLD_PREF_SERVER_SSL, value).apply()
        }

    /**
     * The port is kept as a string, not a number, so callers must parse it themselves.
     */
    var oldPortnumber: String?
        get() = oldSharedPreferences.getString(Keys.OLD_PREF_SERVER_PORT, null)
        set(value: String?) {
            oldSharedPreferences.edit().putString(Keys.OLD_PREF_SERVER_PORT, value).apply()
        }


    /**
     * Reads true until it is explicitly set to false.
     */
    var scheduleEnabled: Boolean
        get() = sharedPreferences.getBoolean(Keys.SCHEDULE_ENABLED, true)
        set(value) = sharedPreferences.edit().putBoolean(Keys.SCHEDULE_ENABLED, value).apply()

    var validatedRedirectUrl: String?
        get() = sharedPreferences.getString(Keys.VAIDATED_REDIRECT_URL, null)
        set(value) = sharedPreferences.edit().putString(Keys.VAIDATED_REDIRECT_URL, value).apply()

    /**
     * A null removes the key; clearCache relies on this to drop the session URL.
     */
    var mfeSessionUrl: String?
        get() = sharedPreferences.getString(Keys.MFE_SESSION_URL, null)
        set(value) = if (value == null) sharedPreferences.edit().remove(Keys.MFE_SESSION_URL)
            .apply() else
            sharedPreferences.edit().putString(Keys.MFE_SESSION_URL, value).apply()

    /**
     * When the key is absent the getter returns the fixed text "Some error has occurred" rather
     * than null. Assigning null, as clearCache does, therefore resets it to that text.
     */
    var mfeErrorMessage: String?
        get() = sharedPreferences.getString(Keys.MFE_SESSION_API_ERROR_MESSAGE, "Some error has occurred")
        set(value) = if (value == null) sharedPreferences.edit().remove(Keys.MFE_SESSION_API_ERROR_MESSAGE)
            .apply() else
            sharedPreferences.edit().putString(Keys.MFE_SESSION_API_ERROR_MESSAGE, value).apply()

    /**
     * All six MFE-related flags from here through isMFEInForeground read false until written, and
     * clearCache resets every one of them except isMyPHEnabled.
     */
    var isPaymentMFEEnabled: Boolean
        get() = sharedPreferences.getBoolean(Keys.IS_PAYMENT_MFE_ENABLED, false)
        set(value) = sharedPreferences.edit().putBoolean(Keys.IS_PAYMENT_MFE_ENABLED, value).apply()

    /**
     * Not touched by clearCache, so it keeps its value through a reset.
     */
    var isMyPHEnabled: Boolean
        get() = sharedPreferences.getBoolean(Keys.IS_MYPH_ENABLED, false)
        set(value) = sharedPreferences.edit().putBoolean(Keys.IS_MYPH_ENABLED, value).apply()

    var isMFEEnabled: Boolean
        get() = sharedPreferences.getBoolean(Keys.IS_MFE_ENABLED, false)
        set(value) = sharedPreferences.edit().putBoolean(Keys.IS_MFE_ENABLED, value).apply()

    var isMFESessionApiError: Boolean
        get() = sharedPreferences.getBoolean(Keys.MFE_SESSION_API_ERROR, false)
        set(value) = sharedPreferences.edit().putBoolean(Keys.MFE_SESSION_API_ERROR, value).apply()

    var mfePreLoaded: Boolean
        get() = sharedPreferences.getBoolean(Keys.MFE_PRE_LOADED, false)
        set(value) = sharedPreferences.edit().putBoolean(Keys.MFE_PRE_LOADED, value).apply()

    var isMFEInForeground: Boolean
        get() = sharedPreferences.getBoolean(Keys.MFE_IN_FOREGROUND, false)
        set(value) = sharedPreferences.edit().putBoolean(Keys.MFE_IN_FOREGROUND, value).apply()


    var contentAppType: String?
        get() = sharedPreferences.getString(Keys.CONTENT_APP_TYPE, null)
        set(value) = sharedPreferences.edit().putString(Keys.CONTENT_APP_TYPE, value).apply()

    var versionName: String?
        get() = sharedPreferences.getString(Keys.VERSION_NAME, null)
        set(value) = sharedPreferences.edit().putString(Keys.VERSION_NAME, value).apply()

    /**
     * Reads true until it is explicitly set to false.
     */
    var navigateToFlutter: Boolean
        get() = sharedPreferences.getBoolean(Keys.NAVIGATE_FLUTTER, true)
        set(value) = sharedPreferences.edit().putBoolean(Keys.NAVIGATE_FLUTTER, value).apply()

    var saveNotification: String?
        get() = sharedPreferences.getString(Keys.SAVE_NOTIFICATION, null)
        set(value) = sharedPreferences.edit().putString(Keys.SAVE_NOTIFICATION, value).apply()

    var fcmToken: String?
        get() = sharedPreferences.getString(Keys.FCM_TOKEN, null)
        set(value) = sharedPreferences.edit().putString(Keys.FCM_TOKEN, value).apply()

    /**
     * Stored as a raw Long that reads 0 when absent; clearCache writes 0, which reads the same as
     * never set.
     */
    var lastDistricApitRunTime: Long
        get() = sharedPreferences.getLong(Keys.LAST_DISTRICT_API_RUN_TIME, 0L)
        set(value) = sharedPreferences.edit().putLong(Keys.LAST_DISTRICT_API_RUN_TIME, value).apply()

    var isPublicPortalDisabledFromSyncQueue: Boolean
        get() = sharedPreferences.getBoolean(Keys.SYNCQUEUE_LOGOUT_FLAG, false)
        set(value) {
            // Logs the new value at debug level before writing.
            Timber.d("isPublicPortalDisabled FromSyncQueue: $value")
            sharedPreferences.edit().putBoolean(Keys.SYNCQUEUE_LOGOUT_FLAG, value).apply()
        }

    /**
     * Reads false until written, and clearCache sets it back to false.
     */
    var isDeviceTokenRegisterCalled: Boolean
        get() = sharedPreferences.getBoolean(Keys.DEVICE_TOKEN_REGISTRATION_CALLED, false)
        set(value) {
            Timber.d("isPublicPortalDisabled FromSyncQueue: $value")
            sharedPreferences.edit().putBoolean(Keys.DEVICE_TOKEN_REGISTRATION_CALLED, value).apply()
        }

    /**
     * The three fetched flags read true until written; the grade and messaging setters log at
     * debug level before writing, and the attendance one does not.
     */
    var fetchedAttendance: Boolean
        get() = sharedPreferences.getBoolean(Keys.FETCHED_ATTENDANCE, true)
        set(value) = sharedPreferences.edit().putBoolean(Keys.FETCHED_ATTENDANCE, value).apply()

    var fetchedGrade: Boolean
        get() = sharedPreferences.getBoolean(Keys.FETCHED_GRADE, true)
        set(value) {
            Timber.d("isPublicPortalDisabled FromSyncQueue: $value")
            sharedPreferences.edit().putBoolean(Keys.FETCHED_GRADE, value).apply()
        }

    var fetchedMessaging: Boolean
        get() = sharedPreferences.getBoolean(Keys.FETCHED_MESSAGING, true)
        set(value) {
            Timber.d("isPublicPortalDisabled FromSyncQueue: $value")
            sharedPreferences.edit().putBoolean(Keys.FETCHED_MESSAGING, value).apply()
        }

    /**
     * Stored under MFE_SESSION_API_FOR_FEES, reads false until written, and is not reset by
     * clearCache.
     */
    var sessionUpdateforFees: Boolean
        get() = sharedPreferences.getBoolean(Keys.MFE_SESSION_API_FOR_FEES, false)
        set(value) = sharedPreferences.edit().putBoolean(Keys.MFE_SESSION_API_FOR_FEES, value).apply()

}
