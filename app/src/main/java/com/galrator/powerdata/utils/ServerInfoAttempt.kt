/*
 * Pairs a server URL with whether insecure connections are allowed.
 */
package com.galrator.powerdata.utils

import java.net.URL

data class ServerInfoAttempt(val url: URL, val allowInsecureConnections: Boolean)
