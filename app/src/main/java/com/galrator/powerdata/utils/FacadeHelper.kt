/*
 * Chooses and applies the server URLs for the facade, MFE, notifications and district-by-code
 * services. Each URL is written into the web service manager and cached in preferences.
 * Construction loads each one from preferences or a build-dependent default.
 * configureFacadeWithCountry later switches the facade by district and country. When debugging is
 * on, the configure-for-debugging methods either apply the override stored through PowerDebug or
 * fall back to the cached or default value, and setFacadeUrl defers to a debug facade before
 * applying its own value.
 */
package com.galrator.powerdata.utils

import com.galrator.common.utils.AppUtils
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.service.District
import timber.log.Timber
import java.net.URL

internal class FacadeHelper(private val powerData: PowerData) {

    /**
     * Read live from the web service manager, so it reflects debug overrides and country switches
     * made after construction.
     */
    val currentFacade
        get() = powerData.webServiceManager.facadeServerURL

    /**
     * Caching is requested only when the preference was null. A default is therefore persisted on
     * first run, while an already stored URL is applied without being rewritten. Example: no
     * stored facade in a debug build not under test selects the QA facade, which is then saved.
     */
    init {
        val facadeUrl = powerData.preferences.facadeServerUrlString ?: getDefaultFacade()
        val mfeUrl = powerData.preferences.mfeServerUrlString ?: getDefaultMfe()
        val districtUrl = powerData.preferences.districtInfoByCodeString ?: getDefaultDistrictInfoByCode()
        val notificationsUrl = powerData.preferences.notificationServerUrlString ?: getDefaultNotificationsUrl()

        setFacadeUrl(facadeUrl, powerData.preferences.facadeServerUrlString == null)
        setMFEUrl(mfeUrl, powerData.preferences.mfeServerUrlString == null)
        setNotificationsUrl(notificationsUrl, powerData.preferences.notificationServerUrlString == null)
        setDistrictByCodeUrl(districtUrl, powerData.preferences.districtInfoByCodeString == null)
    }

    /**
     * Exact string match including the trailing slash, so a debug facade or any other spelling of
     * the Canadian host counts as not Canadian.
     */
    fun isUsingCanadianFacade(): Boolean {
        val facadeUrl = powerData.webServiceManager.facadeServerURL

        return facadeUrl == "https://mobile-ca.facade.example/"
    }

    /**
     * Only the value CANADA selects the Canadian facade; null, OTHER or anything else gets the US
     * one. The chosen URL is cached through setFacadeUrl's default argument. A forced-US district
     * returns before the country is saved.
     */
    fun configureFacadeWithCountry(district: District, country: String?) {
        if (shouldForceAmericanPatriotism(district)) {
            return setFacadeUrl("https://mobile.facade.example/")
        }

        if (country == CANADA) {
            setFacadeUrl("https://mobile-ca.facade.example/")
        } else {
            setFacadeUrl("https://mobile.facade.example/")
        }

        powerData.preferences.country = country
    }

    /**
     * Returns true only when debugging is on and a non-blank debug facade is stored. With
     * debugging on but no debug URL, it restores the cached or default facade and returns false.
     * With debugging off, it changes nothing.
     */
    fun configureFacadeForDebugging(): Boolean {
        if (!powerData.debug.debugEnabled) {
            return false
        }

        var isFacadeConfigured = false
        val facadeUrl = powerData.debug.facadeServerUrl
        if (!facadeUrl.isNullOrBlank()) {
            Timber.i("[DEBUG] Using debug facade <$facadeUrl>")
            powerData.webServiceManager.facadeServerURL = facadeUrl
            isFacadeConfigured = true
        } else {
            powerData.webServiceManager.facadeServerURL =
                powerData.preferences.facadeServerUrlString ?: getDefaultFacade()
            isFacadeConfigured = false
        }

        return isFacadeConfigured
    }

    /**
     * Same pattern as configureFacadeForDebugging, applied to the MFE URL. java.net.URL throws
     * MalformedURLException for an unparsable debug or stored string.
     */
    fun configureMFEForDebugging(): Boolean {
        if (!powerData.debug.debugEnabled) {
            return false
        }

        var isMFEConfigured = false
        val mfeUrl = powerData.debug.mfeServerUrl
        if (!mfeUrl.isNullOrBlank()) {
            Timber.i("[DEBUG] Using debug MFE <$mfeUrl>")
            powerData.webServiceManager.mfeServerURL = URL(mfeUrl)
            isMFEConfigured = true
        } else {
            powerData.webServiceManager.mfeServerURL =
                URL(powerData.preferences.mfeServerUrlString ?: getDefaultMfe())
            isMFEConfigured = false
        }

        return isMFEConfigured
    }

    /**
     * Same pattern for the district-by-code URL: true only for a non-blank debug value, otherwise
     * the cached or default value is restored while debugging is on.
     */
    fun configureDistrictByCodeDebugging(): Boolean {
        if (!powerData.debug.debugEnabled) {
            return false
        }

        var isDistrictInfoByCodeConfigured = false
        val districtUrl = powerData.debug.districtByCode
        if (!districtUrl.isNullOrBlank()) {
            Timber.i("[DEBUG] Using District By Code <$districtUrl>")
            powerData.webServiceManager.districtInfoByCode = URL(districtUrl)
            isDistrictInfoByCodeConfigured = true
        } else {
            powerData.webServiceManager.districtInfoByCode =
                URL(powerData.preferences.districtInfoByCodeString ?: getDefaultDistrictInfoByCode())
            isDistrictInfoByCodeConfigured = false
        }

        return isDistrictInfoByCodeConfigured
    }

    /**
     * Same pattern for the notifications URL, read from PowerDebug's notificationPreference.
     */
    fun configureNotificationsForDebugging(): Boolean {
        if (!powerData.debug.debugEnabled) {
            return false
        }

        var isNotificationsUrlConfigured = false
        val notificationsUrl = powerData.debug.notificationPreference
        if (!notificationsUrl.isNullOrBlank()) {
            Timber.i("[DEBUG] Using Notifications <$notificationsUrl>")
            powerData.webServiceManager.notificationsUrl = URL(notificationsUrl)
            isNotificationsUrlConfigured = true
        } else {
            powerData.webServiceManager.notificationsUrl =
                URL(powerData.preferences.notificationServerUrlString ?: getDefaultNotificationsUrl())
            isNotificationsUrlConfigured = false
        }

        return isNotificationsUrlConfigured
    }

    // Non-US districts outside Canada with public UC enabled always use the US facade.
    private fun shouldForceAmericanPatriotism(district: District) = (
        !district.usCustomer &&
            district.country != "Canada" &&
            district.isPublicUcEnabled
        )

    /**
     * Returns early when a debug facade took effect, so a debug override outranks both cached and
     * country-chosen URLs. An empty string is ignored, leaving the previous value and cache
     * untouched.
     */
    private fun setFacadeUrl(urlString: String, cache: Boolean = true) {
        if (configureFacadeForDebugging()) return
        if (urlString.isEmpty()) return

        if (cache) {
            powerData.preferences.facadeServerUrlString = urlString
        }

        powerData.webServiceManager.facadeServerURL = urlString
    }

    /**
     * Debug builds outside tests default to the QA facade; release builds and test runs use
     * production.
     */
    private fun getDefaultFacade(): String = if (AppUtils.isDebug(powerData.application) && !powerData.isTesting) {
        "https://qa-function-app.facade.example/"
    } else {
        "https://mobile.facade.example/"
    }

    /**
     * The value is cached before it is parsed into a URL, so a malformed string is stored and then
     * the URL constructor throws.
     */
    private fun setMFEUrl(urlString: String, cache: Boolean = true) {
        if (configureFacadeForDebugging()) return
        if (urlString.isEmpty()) return

        if (cache) {
            powerData.preferences.mfeServerUrlString = urlString
        }

        powerData.webServiceManager.mfeServerURL = URL(urlString)
    }

    /**
     * Same split as getDefaultFacade: non-production host for debug builds not under test,
     * production otherwise.
     */
    private fun getDefaultMfe(): String = if (AppUtils.isDebug(powerData.application) && !powerData.isTesting) {
        "https://api.dev.app-shell.mfe.example/session/"
    } else {
        "https://api.app-shell.mfe.example/session/"
    }

    private fun setNotificationsUrl(urlString: String, cache: Boolean = true) {
        if (configureFacadeForDebugging()) return
        if (urlString.isEmpty()) return

        if (cache) {
            powerData.preferences.notificationServerUrlString = urlString
        }

        powerData.webServiceManager.notificationsUrl = URL(urlString)
    }

    private fun getDefaultNotificationsUrl(): String = if (AppUtils.isDebug(powerData.application) && !powerData.isTesting) {
        "https://api.int.notifications.example"
    } else {
        "https://api.notifications.example"
    }

    private fun setDistrictByCodeUrl(urlString: String, cache: Boolean = true) {
        if (configureFacadeForDebugging()) return
        if (urlString.isEmpty()) return

        if (cache) {
            powerData.preferences.districtInfoByCodeString = urlString
        }

        powerData.webServiceManager.districtInfoByCode = URL(urlString)
    }

    private fun getDefaultDistrictInfoByCode(): String = if (AppUtils.isDebug(powerData.application) && !powerData.isTesting) {
        "https://api.int.services.example/district/sis/getbycode"
    } else {
        "https://api.services.example/district/sis/getbycode"
    }

    companion object {
        const val CANADA = "Canada"
        const val OTHER = "Other"
    }
}
