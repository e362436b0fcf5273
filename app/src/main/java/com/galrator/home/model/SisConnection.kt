/*
 * Connection holding an HTTP engine, URL and credentials, plus a session that starts null and a
 * last-sync date that starts at GMTDate.START.
 */
package com.galrator.home.model

import com.galrator.home.service.connection.Connection

import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.date.GMTDate

class SisConnection(override val engine: HttpClientEngine,
                    override var urlStr:String,
                    var username: String,
                    var password: String): Connection  {
        var sessionCO:SessionCO? = null
        override var lastSyncDate: GMTDate = GMTDate.START
}
