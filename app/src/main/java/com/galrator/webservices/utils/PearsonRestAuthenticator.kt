/*
 * Answers an OkHttp authentication challenge by retrying the request once with Basic credentials
 * in the Authorization header.
 */
package com.galrator.webservices.utils

import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

internal class PearsonRestAuthenticator() : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // Returning null makes OkHttp stop and hand back the failed response instead of retrying
        // again.
        if (response.request.header("Authorization") != null) {
            // already tried to authenticate
            return null
        }
        val password = "PASSWORD_PLACEHOLDER"
        val credential: String = Credentials.basic("USERNAME_PLACEHOLDER", password)
        return response.request.newBuilder()
            .header("Authorization", credential)
            .build()
    }
}
