/*
 * Bundles the fetched server info, whether an SSL error occurred, and every attempt made.
 */
package com.galrator.powerdata.utils

import com.galrator.webservices.valueobjects.ServerInfoVO

data class ServerInfoWrapper(val vo: ServerInfoVO?, val hadSslError: Boolean, val attempts: List<ServerInfoAttempt>)
