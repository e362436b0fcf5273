package com.galrator.home.service.connection

import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.date.GMTDate

/**
 * A backend the service calls reach: the HTTP engine, the server URL and the last sync time.
 * WebServiceCall picks the service call by the connection's type.
 */
interface Connection {
    val engine: HttpClientEngine
    var urlStr: String
    var lastSyncDate: GMTDate
}
