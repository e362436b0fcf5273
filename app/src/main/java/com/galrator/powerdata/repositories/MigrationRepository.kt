/*
 * Gives access to values kept under old preference keys: district code, username, password and
 * server host settings. shouldMigrate is true when a district code or host is stored. districtUrl
 * rebuilds a base URL from the host, port and SSL flag. removeOldPreferences clears the code,
 * credentials, host and port.
 */
package com.galrator.powerdata.repositories

import com.galrator.powerdata.PowerData

class MigrationRepository(powerData: PowerData) : BaseRepository(powerData) {
    val shouldMigrate: Boolean
        get() = (districtCode != null) || (districtUrl != null)

    fun removeOldPreferences() {
        districtCode = null
        username = null
        password = null
        powerData.preferences.oldHostname = null
        powerData.preferences.oldPortnumber = null
    }

    var districtCode
        get() = powerData.preferences.oldDistrictCode
        set(value) {
            powerData.preferences.oldDistrictCode = value
        }
    var username
        get() = powerData.preferences.oldUsername
        set(value) {
            powerData.preferences.oldUsername = value
        }
    var password
        get() = powerData.preferences.oldPassword
        set(value) {
            powerData.preferences.oldPassword = value
        }

    val districtUrl: String?
        get() {
            val hostname = powerData.preferences.oldHostname
            if (hostname == null) return null
            val portnumber = powerData.preferences.oldPortnumber
            var url =
                if (powerData.preferences.oldIsSSL) {
                    var url = "https://$hostname"
                    if (portnumber != null && (portnumber != "443")) {
                        url = "$url:$portnumber"
                    }
                    url
                } else {
                    var url = "http://$hostname"
                    if (portnumber != null && (portnumber != "80")) {
                        url = "$url:$portnumber"
                    }
                    url
                }
            return url
        }
}
