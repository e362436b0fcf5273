/*
 * Base contract giving every service interface a reassignable connection.
 */
package com.galrator.home.service

import com.galrator.home.service.connection.Connection

interface BaseServiceCall {
    var connection: Connection
}
