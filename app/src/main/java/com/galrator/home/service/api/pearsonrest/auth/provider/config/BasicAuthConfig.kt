package com.galrator.home.service.api.pearsonrest.auth.provider.config

/**
 * An authentication configuration for basic scheme
 */
class BasicAuthConfig {
    /**
     * The realm [String] that will be sent to the server
     */
    var realm: String? = null
    /**
     * A username to be sent to the server
     */
    lateinit var username: String
    /**
     * A password to be sent to the server
     */
    lateinit var password: String
}
