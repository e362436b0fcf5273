/*
 * Rebuilds each outgoing OkHttp request with the original method and body, then adds headers taken
 * from the WebServiceManager's current state. These are an HMAC signature for facade URLs, the SSL
 * and mock-file flags, the server URL, the serialized user session and single sign-on credentials.
 * Each header is added only when its source value is set. The rebuilt request goes down the chain,
 * and the network status LiveData is told when it starts and ends.
 */
package com.galrator.webservices.interceptors

import com.galrator.webservices.WebServiceManager
import com.galrator.webservices.utils.HmacGenerator
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 *  OkHttp Interceptor for Calls to GalraTor
 */
class GalraTorInterceptor(private val webServiceManager: WebServiceManager) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
            .method(request.method, request.body)
        if (WebServiceManager.FacadeURLs.isFacadeUrl(request.url.toUrl())) {
            // The signer receives the original request alongside the builder, so it does not see
            // any of the headers added below.
            HmacGenerator.addHmacSignature(requestBuilder, request)
        }
        if (webServiceManager.trustAllSSLCerts) {
            requestBuilder.addHeader("accept-all-ssl-certs", "true")
        }
        val mockFile = webServiceManager.mockFile
        if (mockFile != null) {
            requestBuilder.addHeader("mock-file", mockFile)
        }
        val baseUrl = webServiceManager.sisServerURL
        baseUrl?.let { requestBuilder.addHeader("ServerURL", it.toString())}
        webServiceManager.userSession?.let { requestBuilder.addHeader("UserSession", it.toJSON().toString()) }
        webServiceManager.singleSignOnConfiguration?.let { ssoConfiguration ->
            ssoConfiguration.session
                ?.let { requestBuilder.addHeader("Authorization", "${it.tokenType} ${it.accessToken}")}
            // When an SSO account exists, its first psProfileUri is used even if that list is
            // empty and yields null. The session's idToken is used only when there is no account.
            val profileUri = if (ssoConfiguration.account != null) {
                ssoConfiguration.account?.psProfileUri?.firstOrNull()
            } else {
                ssoConfiguration.session?.idToken
            }
            profileUri?.let { requestBuilder.addHeader("profileUri", it)}
        }
        val newRequest = requestBuilder.build()
        // Start and end bracket the proceed; a proceed that fails ends the request without a
        // response.
        webServiceManager.networkStatusLiveData.startRequest(newRequest)
        // Only IOException is caught, and it is rethrown after endRequest(null) so the caller
        // still sees the failure. Other exception types leave endRequest uncalled.
        val response = try {
            chain.proceed(newRequest)
        } catch (e: IOException) {
            webServiceManager.networkStatusLiveData.endRequest(null)
            throw e
        }
        webServiceManager.networkStatusLiveData.endRequest(response)
        return response
    }
}
