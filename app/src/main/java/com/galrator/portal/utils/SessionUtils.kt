package com.galrator.portal.utils

import com.galrator.common.extensions.compareVersion
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.service.District

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

object SessionUtils {
    /**
     * Checks the expiration time contained in the session JSON.
     * Returns:
     * - Pair(isNearExpiry, isExpired)
     */
    fun checkSessionExpiration(
        mfeSessionUrl: String,
        dateFormat: SimpleDateFormat
    ): Pair<Boolean, Boolean> {
        var isSessionNearExpiry = false
        var isSessionExpired = false

        try {
            // mfeSessionUrl is read as JSON text, not as a URL. It must hold "expires" in epoch
            // seconds. If parsing fails, both flags stay false.
            val jsonObject = JSONObject(mfeSessionUrl)
            val expirationTimeInSecondsString = jsonObject.getString("expires")
            // A value that is not a number throws NumberFormatException. That is not a
            // JSONException, so it is not caught here.
            val expirationTimeInSeconds = expirationTimeInSecondsString.toLong()

            // Convert expiration time to Date
            val expirationDate = Date(expirationTimeInSeconds * 1000)

            // Get current date
            val currentDate = Date(System.currentTimeMillis())

            val expirationTimeInMillisInt = getExpirationTimeInMillis(PowerData.instance.preferences.mfeServerUrlString)
            // Threshold before expiration that counts as near expiry
            val expirationTimeInMillis = expirationTimeInMillisInt.toLong()
            // Near expiry covers the span from zero up to the threshold before expiry. For
            // example, with a 3600000 ms threshold and 1800000 ms left, it is near expiry but not
            // yet expired. At exactly zero it is near expiry and not expired.
            isSessionNearExpiry =
                (expirationDate.time - currentDate.time <= expirationTimeInMillis) &&
                        (expirationDate.time - currentDate.time >= 0)

            // Check if session has already expired
            isSessionExpired = currentDate.time > expirationDate.time

            try {
                // Format dates
                val utcExpirationDateString = dateFormat.format(expirationDate)
                val utcCurrentDateString = dateFormat.format(currentDate)
                // Log the formatted dates
                Timber.e("Formatted expiration date: $utcExpirationDateString")
                Timber.e("Formatted current date: $utcCurrentDateString")
            } catch (e: JSONException) {
                Timber.e("Error in parsing sessionJSON: ${e.message}")
            }
        } catch (e: JSONException) {
            Timber.e("Error in parsing sessionJSON: ${e.message}")
        }
        return Pair(isSessionNearExpiry, isSessionExpired)
    }

    /**
     * Returns the milliseconds remaining until the given expiration time
     */
    fun getAdjustedExpirationMillis(expireTimeInSeconds: Long , dateFormat : SimpleDateFormat): Long {
        // Get current time
        val currentUTCDateTime = dateFormat.format(Date())
        Timber.e("PaymentMFE- PaymentVM : currentUTCDateTime : $currentUTCDateTime ")

        val expirationUTCDate = Date(expireTimeInSeconds * 1000)
        val expirationUTCDateTime = dateFormat.format(expirationUTCDate)
        Timber.e("PaymentMFE- PaymentVM : expirationUTCDateTime : $expirationUTCDateTime ")

        // The result is negative once the expiry time has passed. For example, an expiry 90
        // seconds away gives about 90000.
        return expirationUTCDate.time - Date().time
    }

    /**
     * Parameter: Url - String , Sandbox url if contains int or dev
     * Returns expiration time based on the url
     */
    fun getExpirationTimeInMillis(url: String?): Int {

        // On int or dev hosts the near-expiry threshold is 3 minutes (180000 ms). On every other
        // host, null included, it is 1 hour (3600000 ms).
        return if (url != null && (url.contains("https://api.int") || url.contains("https://api.dev"))) {
            180000
        } else {
            3600000
        }
    }
    /**
     * Determines if multiple authentication is enabled based on the API version.
     *
     * This function compares the provided `apiVersion` with the threshold version `"3.0.1"`.
     * If the `apiVersion` is greater than or equal to `"3.0.1"`, it indicates that multiple authentications are enabled.
     *
     * @param district The `District` object that contains the `apiVersion` to be checked.
     * @return `true` if the `apiVersion` is `3.0.1` or higher, otherwise `false`.
     */
    fun isMultipleIDPEnabled(district: District): Boolean {
        val apiVersion = district.apiVersion ?: return false

        // compareVersion is expected to return 1, 0, or another value meaning greater, equal, or
        // less.
        return when (apiVersion.compareVersion("3.0.1")) {
            1, 0 -> true // apiVersion is greater than or equal to "3.0.1"
            else -> false // apiVersion is less than "3.0.1"
        }
    }

    /**
     * Determines if a specific persona is enabled based on the `multipleAuthConfigList` in the `District` data object.
     *
     * This function checks whether the given `persona` is enabled by searching the `multipleAuthConfigList`
     * for the provided persona. If found, it returns the value of the `enabled` field for the corresponding persona.
     *
     * @param persona The persona to check (e.g., "parent", "student", etc.).
     * @param district The `District` object that contains the `multipleAuthConfigList`.
     * @return `true` if the specified `persona` is enabled, otherwise `false`.
     */
    fun isPersonaEnabled(persona: String, district: District): Boolean {
        // If the list is null, the persona is not in it, or enabled is null, the result is false.
        return district.multipleAuthConfigList
            ?.firstOrNull { it.persona == persona }
            ?.enabled == true
    }

    /**
     * Checks if a persona is enabled for a specific district based on the persona and district's authentication configuration.
     * @param persona The persona type (e.g., "parent", "student", etc.).
     * @param district The district data containing the authentication configuration (`AuthConfig`).
     * @return `true` if the persona is enabled, `false` if disabled, `null` if configuration for persona is missing.
     */
    fun isPersonaEnabledForAuthconfig(persona: String, district: District): Boolean? {
        // A null authConfig or a null flag gives null for "parent" and "student". Any other
        // persona gives false, not null.
        return when (persona) {
            "parent" -> district.authConfig?.enabledParents
            "student" -> district.authConfig?.enabledStudents
            else -> false
        }
    }

}
