package com.galrator.webservices.services

import android.net.Uri

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.webservices.WebServiceManager

import java.io.IOException
import java.net.URL

import okhttp3.CacheControl
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * Contains all logic to connect to SSO endpoints.
 */
class SingleSignOnService(
        private val webServiceManager: WebServiceManager
) {
    companion object {
        const val WELL_KNOWN_OPENID_PATH = ".well-known/openid-configuration"
        const val DEFAULT_CLIENT_ID = "mobileclient"
        const val DEFAULT_SCOPE = "openid email profile"
    }

    /**
     * This reads the manager's client on every access, so whatever client it currently holds is
     * used.
     */
    private val client: OkHttpClient
        get() = webServiceManager.clients.http

    /**
     * This describes the types of grant_type that are supported.
     *
     * The [value] is used to pass it to the HTTP request form data to the server.
     */
    enum class GrantType(val value: String) {
        PASSWORD("password"),
        AUTH_CODE("authorization_code"),
        REFRESH_TOKEN("refresh_token")
    }

    /**
     * Holds the key names for values that must be sent in the form portion of the request body.
     *
     * The [value] is the plain-text representation of the key
     */
    enum class FormKey(val value: String) {
        GRANT_TYPE("grant_type"),
        USERNAME("username"),
        PASSWORD("password"),
        CODE("code"),
        CLIENT_ID("client_id"),
        CLIENT_SECRET("client_secret"),
        SCOPE("scope"),
        REFRESH_TOKEN("refresh_token"),
        CODE_VERIFIER("code_verifier"),
        REDIRECT_URI("redirect_uri")
    }

    /**
     * This is the configuration that is needed for the token fetch [Request].
     */
    data class Configuration(
            val idpConfig: JSONObject,
            val grantType: GrantType,
            val clientId: String,
            val username: String? = null,
            val password: String? = null,
            val code: String? = null,
            val clientSecret: String? = null,
            val scope: String? = null,
            val refreshToken: String? = null,
            val codeVerifier: String? = null,
            val redirectUri: String? = null
    )

    /**
     * Fetches access and refresh token from the IDP server.
     *
     * @param configuration A configuration object that contains all needed information to make the [Request]
     *
     * @param callback Invoked with a [Result] with either the [JSONObject] that the server
     *         responded with or a [PowerError]
     */
    fun fetchTokens(configuration: Configuration, callback: (CompositeResponse<JSONObject>) -> Unit) {
        // Start by making the request builder
        val formBuilder = FormBody.Builder()
                .addEncoded(FormKey.GRANT_TYPE.value, configuration.grantType.value)
                .addEncoded(FormKey.CLIENT_ID.value, configuration.clientId)
                .addEncoded(FormKey.SCOPE.value, configuration.scope ?: DEFAULT_SCOPE)

        // Now we can append stuff based on the grant type
        val requestBody: FormBody = when (configuration.grantType) {
            // Missing credentials are sent as empty values rather than omitted.
            GrantType.PASSWORD -> {
                formBuilder
                        .add(FormKey.USERNAME.value, configuration.username ?: "")
                        .add(FormKey.PASSWORD.value, configuration.password ?: "")
                        .addEncoded(FormKey.CLIENT_SECRET.value, configuration.clientSecret ?: DEFAULT_CLIENT_ID)
                        .build()
            }
            GrantType.AUTH_CODE -> {
                formBuilder
                        .addEncoded(FormKey.CODE.value, configuration.code ?: "")
                        .addEncoded(FormKey.CODE_VERIFIER.value, configuration.codeVerifier ?: "")
                        .addEncoded(FormKey.REDIRECT_URI.value, configuration.redirectUri ?: "")
                        .build()
            }
            GrantType.REFRESH_TOKEN -> {
                formBuilder
                        .addEncoded(FormKey.REFRESH_TOKEN.value, configuration.refreshToken ?: "")
                        .build()
            }
        }

        // Create the request
        val url = configuration.idpConfig.optString("token_endpoint")
        val request = makeRequest(url, "POST", requestBody)

        // Make the call
        client.newCall(request).enqueue(object : okhttp3.Callback {
            // OkHttp runs these callbacks on its own worker threads, so callers must not assume
            // the main thread.
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                val result = Result.fromException<JSONObject>(e)
                callback(CompositeResponse(result))
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                // PowerError is caught first so a ParseException keeps its debugMessage and json.
                // Anything else, including Error, is wrapped so the callback is always invoked.
                val result = try {
                    val bodyString = parseBody(response)
                    val json = JSONObject(bodyString)
                    Result.Success(json)
                } catch (e: PowerError) {
                    Result.Failure(e)
                } catch (e: Exception) {
                    Result.Failure(PowerError(throwable = e))
                } catch (e: Error) {
                    Result.Failure(PowerError(throwable = e))
                }
                // The callback runs exactly once per call, with either the parsed JSON or the
                // failure.
                callback(CompositeResponse(result))
            }
        })
    }

    /**
     * Attempts to fetch the well-known OpenID configuration from the given endpoint.
     *
     * @param baseUrl The url of the given endpoint
     *
     * @param callback Invoked with a [Result] with either the [JSONObject] contents of this configuration or a [PowerError]
     */
    fun fetchWellKnownOpenIdConfiguration(baseUrl: URL, callback: (CompositeResponse<JSONObject>) -> Unit) {
        // Create request
        val url = makeUrl(baseUrl, WELL_KNOWN_OPENID_PATH)
        val request = makeRequest(url, "GET")

        // Fetch the well known, and return the callback
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                val result = Result.fromException<JSONObject>(e)
                callback(CompositeResponse(result))
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                val result = try {
                    val bodyString = parseBody(response)
                    val json = JSONObject(bodyString)
                    Result.Success(json)
                } catch (e: PowerError) {
                    Result.Failure(e)
                } catch (e: Exception) {
                    Result.Failure(PowerError(throwable = e))
                } catch (e: Error) {
                    Result.Failure(PowerError(throwable = e))
                }
                callback(CompositeResponse(result))
            }
        })
    }

    /**
     * Small helper to make a request that targets SSO endpoints
     */
    private fun makeRequest(endpoint: String, method: String, body: RequestBody? = null): Request {
        return Request.Builder()
                .url(endpoint)
                .method(method, body)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build()
    }

    /**
     * Small helper to create the url that is required for fetching the well known config
     */
    private fun makeUrl(baseUrl: URL, path: String): String {
        return Uri.parse(baseUrl.toString())
                .buildUpon()
                .appendEncodedPath(path)
                .build().toString()
    }

    private fun isSuccessful(response: Response?): Boolean {
        // A null response gives a null code, which is not in the range, so it counts as
        // unsuccessful.
        return response?.code in 200..299
    }

    fun parseBody(response: Response?): String {
        // A null response or a null body fails with ParseException before any read.
        if (response?.body == null) {
            throw ParseException("Response body is null")
        }

        // string() reads and consumes the body, so it is read once, before the status check, so
        // that an error body can still be parsed below.
        val bodyString = response.body?.string() ?: ""

        if (!isSuccessful(response)) {
            val json = try {
                JSONObject(bodyString)
            } catch (e: JSONException) {
                null
            }
            // This is null when the error body is not JSON, and empty when the JSON has no
            // error_description.
            val message: String? = json?.optString("error_description")
            // The parsed error JSON, if any, rides along on the exception for callers to inspect.
            throw ParseException("Non-success status code: <${response.code}> Message: $message ", json)
        }

        return bodyString
    }

    /**
     * Thrown for a null body or a non-2xx status; json is set only when the error body parsed as
     * JSON.
     */
    class ParseException(
            val debugMessage: String,
            val json: JSONObject? = null
    ) : PowerError()
}
