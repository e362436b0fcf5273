/*
 * Exposes debug settings and actions. The enable flag and four override URLs are backed by
 * preferences. Each URL setter immediately asks FacadeHelper to reapply the matching service URL.
 * It can also queue any sync request and invalidate the current single sign-on token.
 */
package com.galrator.powerdata.utils

import com.galrator.powerdata.PowerData
import com.galrator.powerdata.sync.SyncRequest
import com.galrator.webservices.utils.SingleSignOnConfiguration
import com.galrator.webservices.valueobjects.SingleSignOnSessionVO
import com.galrator.webservices.valueobjects.UcAccountVO

class PowerDebug(
    private val powerData: PowerData,
) {
    /**
     * Changing the flag reapplies nothing; it only affects later configure calls and URL setters.
     */
    var debugEnabled: Boolean
        get() = powerData.preferences.debugEnabled
        set(value) {
            powerData.preferences.debugEnabled = value
        }

    var facadeServerUrl: String?
        get() = powerData.preferences.debugFacadeServerUrlString
        set(value) {
            powerData.preferences.debugFacadeServerUrlString = value
            // With debugging on, setting null or blank restores the cached or default facade. With
            // debugging off, the value is stored but not applied.
            powerData.facadeHelper.configureFacadeForDebugging()
        }

    var mfeServerUrl: String?
        get() = powerData.preferences.debugMfeServerUrlString
        set(value) {
            powerData.preferences.debugMfeServerUrlString = value
            powerData.facadeHelper.configureMFEForDebugging()
        }

    var districtByCode: String?
        get() = powerData.preferences.debugDistrictByCodeUrlString
        set(value) {
            powerData.preferences.debugDistrictByCodeUrlString = value
            powerData.facadeHelper.configureDistrictByCodeDebugging()
        }

    var notificationPreference: String?
        get() = powerData.preferences.debugNotificationPreference
        set(value) {
            powerData.preferences.debugNotificationPreference = value
            powerData.facadeHelper.configureNotificationsForDebugging()
        }

    fun sync(syncRequest: SyncRequest) {
        powerData.syncQueue.enqueue(syncRequest)
    }

    /**
     * The initializers run once when the object is built. The replacement therefore keeps the
     * existing account and a copy of the session with its access token replaced; with no prior
     * configuration both are null.
     */
    fun expireSsoToken() {
        powerData.webServiceManager.singleSignOnConfiguration = object : SingleSignOnConfiguration {
            override val account: UcAccountVO? =
                powerData.webServiceManager.singleSignOnConfiguration?.account

            override val session: SingleSignOnSessionVO? =
                powerData.webServiceManager.singleSignOnConfiguration?.session?.copy(accessToken = "")
        }
    }
}
