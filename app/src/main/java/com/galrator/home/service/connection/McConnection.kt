package com.galrator.home.service.connection

import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.date.GMTDate

/**
 * Connection to the mobile cloud backend, served by MobileCloudServiceCall.
 */
class McConnection(override val engine: HttpClientEngine,
                   override var urlStr: String) : Connection {
    override var lastSyncDate: GMTDate = GMTDate.START
}
