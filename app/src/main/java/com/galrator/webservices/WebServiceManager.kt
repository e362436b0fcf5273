/*
 * Holds the web-service configuration and passes itself to the client factory, each service and
 * both live-data objects, so they all read shared state from this one instance. The SIS, MFE,
 * district lookup and notification addresses are stored as strings in PowerPreferences and parsed
 * into URLs on every read. The facade address and connection type are kept in memory, and changing
 * them rebuilds the Apollo clients. Construction clears all client caches before the instance is
 * returned, and makeSisConnection combines the stored SIS address with the current user session.
 */
package com.galrator.webservices

import android.app.Application
import com.galrator.common.ConnectionType
import com.galrator.common.PowerPreferences
import com.galrator.home.model.SisConnection
import com.galrator.webservices.livedata.ConnectivityLiveData
import com.galrator.webservices.livedata.NetworkStatusLiveData
import com.galrator.webservices.services.CompositeService
import com.galrator.webservices.services.DeviceTokenRegistrationService
import com.galrator.webservices.services.DistrictInfoService
import com.galrator.webservices.services.FacadeGlobalService
import com.galrator.webservices.services.LoginService
import com.galrator.webservices.services.MFESessionService
import com.galrator.webservices.services.NotificationService
import com.galrator.webservices.services.SingleSignOnService
import com.galrator.webservices.utils.ClientFactory
import com.galrator.webservices.utils.SingleSignOnConfiguration
import com.galrator.webservices.valueobjects.UserSessionVO
import io.ktor.client.engine.okhttp.OkHttp
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class WebServiceManager internal constructor(internal val application: Application, internal val isTesting: Boolean = false) {

    /**
     * Only a change of host counts, so a new value with the same host but a different path is
     * ignored and the old one is kept.
     */
    var facadeServerURL: String = FacadeURLs.DEFAULT
        set(value) {
            // If either the current or the new value cannot be parsed as a URL, the setter returns
            // quietly and nothing changes.
            val currentHost = try{ URL(field).host } catch (e: MalformedURLException){null} ?: return
            val newHost = try{ URL(value).host } catch (e: MalformedURLException){null} ?: return
            if (currentHost == newHost) return
            field = value
            // Connectivity is re-checked before the clients are rebuilt, so both follow the new
            // host.
            connectivityLiveData.refresh()
            clients.refreshApolloClients()
        }

    var connectionType = ConnectionType.DirectConnect
        set(value) {
            field = value
            // Clients are rebuilt on every assignment, even when the value is unchanged.
            clients.refreshApolloClients()
        }

    private val powerPreferences = PowerPreferences(application)

    /**
     * The factory is created before the services that come after it, and they receive this
     * instance.
     */
    internal val clients = ClientFactory(this)
    val facadeGlobalService = FacadeGlobalService(this)
    val loginService = LoginService(this)
    val singleSignOnService = SingleSignOnService(this)
    val mfeSessionService = MFESessionService(this)
    val districtInfoService = DistrictInfoService(this)
    val notificationService = NotificationService(this)
    val deviceTokenRegistrationService = DeviceTokenRegistrationService(this)
    val compositeService = CompositeService(this)
    val connectivityLiveData = ConnectivityLiveData(this)
    val networkStatusLiveData = NetworkStatusLiveData(this)

    var mockFile : String? = null
    var userSession: UserSessionVO? = null
    var singleSignOnConfiguration: SingleSignOnConfiguration? = null

    init {
        // This runs after every property above is set, and runBlocking holds the constructing
        // thread until all caches are cleared.
        clearCache()
    }

    var sisServerURL: URL?
        get() = try { powerPreferences.sisServerUrlString?.takeIf { it.isNotEmpty() }?.let { URL(it) } } catch (e: MalformedURLException) { null } ?: run {
            Timber.e("Invalid SIS server address specified"); null
        }
        set(value) {
            // The stored address has the URL's path removed
            var newValue : String = value.toString()
            // For a URL whose path is "/api", that suffix is cut from the full string. A URL with
            // an empty path is stored as it is.
            value?.path?.let {
                newValue = value.toString().removeSuffix(value.path)
            } ?: run {
                newValue = value.toString()
            }
            // The check against the current value runs after newValue is built, so an equal URL
            // still returns without writing.
            if (value == sisServerURL) return
            powerPreferences.sisServerUrlString = newValue
        }

    var mfeServerURL: URL?
        get() = try { powerPreferences.mfeServerUrlString?.takeIf { it.isNotEmpty() }?.let { URL(it) } } catch (e: MalformedURLException) { null } ?: run {
            Timber.e("Invalid MFE server address specified"); null
        }
        set(value) {
            if (value == mfeServerURL) {
                return
            }
            // A null value is stored as the string "null", which the getter later treats as an
            // invalid address.
            powerPreferences.mfeServerUrlString = value.toString()
        }
    var districtInfoByCode: URL?
        get() = try { powerPreferences.districtInfoByCodeString?.takeIf { it.isNotEmpty() }?.let { URL(it) } } catch (e: MalformedURLException) { null } ?: run {
            Timber.e("Invalid District info get by code specified"); null
        }
        set(value) {
            // As with mfeServerURL, an equal value returns early, and any other value, null
            // included, is written through toString().
            if (value == districtInfoByCode) {
                return
            }
            powerPreferences.districtInfoByCodeString = value.toString()
        }
    var notificationsUrl: URL?
        get() = try { powerPreferences.notificationServerUrlString?.takeIf { it.isNotEmpty() }?.let { URL(it) } } catch (e: MalformedURLException) { null } ?: run {
            Timber.e("Invalid Notifications server address specified"); null
        }
        set(value) {
            // This uses the same compare-then-store rule as the setters above.
            if (value == notificationsUrl) {
                return
            }
            powerPreferences.notificationServerUrlString = value.toString()
        }
    /**
     * This passes straight through to preferences in both directions, so any value written here
     * lasts across instances.
     */
    var trustAllSSLCerts : Boolean
        get() = powerPreferences.trustAllSSLCerts
        set(value) { powerPreferences.trustAllSSLCerts = value }

    /**
     * These three are read-only views of values that other code writes to preferences.
     */
    val districtCode: String?
        get() = powerPreferences.districtCode
    val lastEnteredDistrictCode: String?
        get() = powerPreferences.lastEnteredDistrictCode
    val lastSisServerUrlString : String?
        get() = powerPreferences.lastSisServerUrlString

    fun setCacheExpireTimeout(timeout: Int) = clients.setCacheExpireTimeout(timeout)

    fun clearCache() = runBlocking {
        clients.clearAllCaches()
    }

    fun makeSisConnection(usr: String? = null, pwd: String? = null): SisConnection {
        // The Ktor engine reuses the factory's preconfigured OkHttp client, so the connection gets
        // the same HTTP setup as the other services.
        val engine = OkHttp.create { preconfigured = clients.http }
        // An unset SIS address becomes the string "null", and missing credentials become empty
        // strings.
        val connection = SisConnection(engine, sisServerURL.toString(), usr ?: "", pwd ?: "")
        // With no user session, sessionCO is set to null.
        connection.sessionCO = userSession?.toSessionCO()
        return connection
    }

    object FacadeURLs {
        const val INVALID = "https://www.google.com/"
        const val PROD = "https://app.edu-portal.example/"
        const val DEFAULT = PROD
        const val PROD_CA = "https://app.ca.edu-portal.example/"
        const val BETA = "https://app.beta.edu-portal-corp.example/"
        const val STAGING = "https://app.staging.edu-portal-corp.example/"

        const val PERF = "https://fn-qa.edu-portal-functions.example/"
        const val A_DEV = "https://fn-development.edu-portal-functions.example/"
        const val A_QA = "https://fn-qa.edu-portal-functions.example/"
        const val A_PERF = "https://fn-performance.edu-portal-functions.example/"

        const val ELMO = "https://app-elmo.develop.edu-portal-corp.example/"
        const val ARWEN = "https://app-arwen.develop.edu-portal-corp.example/"
        const val ELROND = "https://app-elrond.test.edu-portal-corp.example/"
        const val LOCALHOST = "http://localhost:8081/"
        const val AUTO = "https://app.auto.edu-portal-corp.example/"

        const val NOTIFICATION_QA_URL = "https://api.int.notifications.edu-portal-corp.example"
        const val NOTIFICATION_PROD_URL = "https://api.notifications.edu-portal.example"

        const val DISTRICT_GET_BY_CODE_QA_URL = "https://api.int.services.edu-portal-corp.example/district/sis/getbycode"
        const val DISTRICT_GET_BY_CODE_PROD_URL = "https://api.services.edu-portal.example/district/sis/getbycode"

        const val MFE_PROD_URL = "https://api.app-shell.mfe.edu-portal.example/session/"
        const val MFE_QA_URL = "https://api.dev.app-shell.mfe.home.edu-portal-corp.example/session/"

        /**
         * The check passes when the URL's host appears anywhere inside one of the listed strings,
         * ignoring case. INVALID, LOCALHOST and the notification, district and MFE constants are
         * not checked.
         */
        fun isFacadeUrl(url: URL) =
            PROD.contains(url.host, true)
                || PROD_CA.contains(url.host, true)
                || BETA.contains(url.host, true)
                || STAGING.contains(url.host, true)
                || ELMO.contains(url.host, true)
                || ELROND.contains(url.host, true)
                || ARWEN.contains(url.host, true)
                || AUTO.contains(url.host, true)
                || PERF.contains(url.host, true)
                || A_DEV.contains(url.host, true)
                || A_QA.contains(url.host, true)
                || A_PERF.contains(url.host, true)
    }

    companion object {
        const val PEARSON_REST_USERNAME = "pearson"
        const val PEARSON_REST_PASSWORD = "REST_PASSWORD_PLACEHOLDER"
        const val CONNECTION_TIMEOUT = 500L
    }
}
