/*
 * Registers and deregisters a device token with a server over OkHttp, and reports a
 * Result<Boolean> through a callback. registerDeviceToken turns a DeviceTokenRequest into a JSON
 * POST body, and deregisterDeviceToken sends a DELETE with no body. Both attach the session token
 * as a cookie and enqueue the call asynchronously. Each response first goes through parseBody,
 * which rejects a missing body or a non-2xx code; the JSON must then hold success=true to give
 * Result.Success(true). Any other outcome becomes Result.Failure with a PowerError, either a
 * ParseException carrying the JSON and response, or a wrapped exception.
 */
package com.galrator.webservices.services

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.webservices.WebServiceManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class DeviceTokenRegistrationService(
    private val webServiceManager: WebServiceManager
) {
    /**
     * Read from the manager on every access rather than captured at construction, so both requests
     * use whatever HTTP client the manager holds at call time.
     */
    private val client: OkHttpClient
        get() = webServiceManager.clients.http

    /**
     * Each property becomes a string value under the JSON key of the same name in the POST body
     * built below.
     */
    data class DeviceTokenRequest(
        val deviceToken: String,
        val app: String,
        val deviceType: String
    )

    /**
     * Returns at once; the outcome arrives later through callback, on OkHttp's background thread
     * rather than the caller's thread.
     */
    fun registerDeviceToken(
        sessionToken: String,
        requestUrl: String,
        request: DeviceTokenRequest,
        callback: (Result<Boolean>) -> Unit
    ) {
        Timber.e("DeviceTokenRegistrationService - registerDeviceToken() called")
        sendDeviceTokenRequest(sessionToken, requestUrl, request, callback)
    }

    private fun sendDeviceTokenRequest(
        sessionToken: String,
        requestUrl: String,
        request: DeviceTokenRequest,
        callback: (Result<Boolean>) -> Unit
    ) {
        Timber.e("DeviceTokenRegistrationService - sendDeviceTokenRequest(): $requestUrl | Payload: $request")

        val body = request.run {
            JSONObject().apply {
                put("deviceToken", deviceToken)
                put("app", app)
                put("deviceType", deviceType)
            }.toString()
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        }
        // Byte length of the serialized JSON, copied into an explicit Content-Length header below.
        val contentLength = body.contentLength()

        // The session token is sent as a cookie named sessiontoken, and Content-Type repeats the
        // body's media type without the charset.
        val httpRequest = Request.Builder()
            .url(requestUrl)
            .post(body)
            .addHeader("Content-Type", "application/json")
            .addHeader("Content-Length", "$contentLength")
            .addHeader("cookie", "sessiontoken=$sessionToken")
            .build()

        // onFailure only covers transport errors such as a timeout or no connection; any HTTP
        // response, even an error status, lands in onResponse.
        client.newCall(httpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.e("DeviceTokenRegistrationService - request failed: $e")
                callback(Result.fromException<Boolean>(e))
            }

            // Trace: HTTP 200 with {"success":true} gives Success(true). HTTP 200 with
            // {"success":false}, or with no success key, throws ParseException because optBoolean
            // defaults to false. HTTP 500 is already rejected inside parseBody. A 200 body that is
            // not JSON makes JSONObject throw JSONException, which the generic branch wraps.
            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    val bodyString = parseBody(response)

                    val json = JSONObject(bodyString)
                    val isSuccessStatus = json.optBoolean("success", false)

                    if (isSuccessStatus) {
                        Result.Success(true)
                    } else {
                        // Throw a typed ParseException when the server reports failure (HTTP 2xx but error status)
                        throw DeviceTokenRegistrationService.ParseException(
                            "Device token request failed",
                            json,
                            response
                        )
                    }
                } catch (e: PowerError) {
                    // Caught before the generic branches, so a ParseException, which is itself a
                    // PowerError, passes through unchanged instead of being wrapped again.
                    Result.Failure<Boolean>(e)
                } catch (e: Exception) {
                    Result.Failure<Boolean>(PowerError(e))
                } catch (e: Error) {
                    // Errors are caught too, so the callback still receives a Failure instead of
                    // the Error escaping the response handler.
                    Result.Failure<Boolean>(PowerError(e))
                }
                Timber.e("DeviceTokenRegistrationService - result: $result")
                // Called once per response, outside the try, so an exception thrown by the
                // callback itself is not turned into a Failure.
                callback.invoke(result)
            }
        })
    }

    /**
     * Sends a DELETE with no body, so the URL alone has to identify the registration to remove.
     */
    fun deregisterDeviceToken(
        sessionToken: String,
        requestUrl: String,
        callback: (Result<Boolean>) -> Unit
    ) {
        Timber.e("DeviceTokenRegistrationService - deregisterDeviceToken() called")
        sendDeleteRequest(sessionToken, requestUrl, callback)
    }

    private fun sendDeleteRequest(
        sessionToken: String,
        requestUrl: String,
        callback: (Result<Boolean>) -> Unit
    ) {
        Timber.e("DeviceTokenRegistrationService - sendDeleteRequest(): $requestUrl")

        val httpRequest = Request.Builder()
            .url(requestUrl)
            .delete()
            .addHeader("Content-Type", "application/json")
            .addHeader("cookie", "sessiontoken=$sessionToken")
            .build()

        // Handles results the same way as registration: a response succeeds only with a 2xx code
        // and success=true in its JSON.
        client.newCall(httpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.e("DeviceTokenRegistrationService - DELETE request failed: $e")
                callback(Result.fromException<Boolean>(e))
            }

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    val bodyString = parseBody(response)
                    val json = JSONObject(bodyString)
                    val isSuccessStatus = json.optBoolean("success", false)

                    if (isSuccessStatus) {
                        Result.Success(true)
                    } else {
                        throw DeviceTokenRegistrationService.ParseException(
                            "Device token DELETE request failed",
                            json,
                            response
                        )
                    }
                } catch (e: PowerError) {
                    Result.Failure<Boolean>(e)
                } catch (e: Exception) {
                    Result.Failure<Boolean>(PowerError(e))
                } catch (e: Error) {
                    Result.Failure<Boolean>(PowerError(e))
                }
                Timber.e("DeviceTokenRegistrationService - DELETE result: $result")
                callback.invoke(result)
            }
        })
    }

    /**
     * A null response gives a null code, and the nullable in-check treats that as outside
     * 200..299.
     */
    private fun isSuccessful(response: Response?): Boolean = response?.code in 200..299

    /**
     * Reading the body as a string consumes it, and OkHttp allows that only once, so callers use
     * the returned string and never read response.body again.
     */
    internal fun parseBody(response: Response?): String {
        val body = response?.body?.string()
        // The lazy message lambda throws ParseException itself, so a missing body surfaces as a
        // PowerError rather than as the IllegalArgumentException that requireNotNull would raise.
        requireNotNull(body) {
            throw DeviceTokenRegistrationService.ParseException(
                "Response body is null",
                null,
                response
            )
        }

        Timber.e("DeviceTokenRegistrationService - response code: ${response?.code}")
        Timber.e("DeviceTokenRegistrationService - body: $body")

        // Non-2xx bodies are still parsed for a message. A 404 with {"message":"Not found"} gives
        // "Non-success status code: <404> Message: Not found", while a non-JSON body leaves
        // parsedJson null and the message ends in null.
        if (!isSuccessful(response)) {
            val parsedJson = try {
                JSONObject(body)
            } catch (e: JSONException) {
                null
            }
            throw DeviceTokenRegistrationService.ParseException(
                "Non-success status code: <${response?.code}> Message: ${parsedJson?.optString("message")}",
                parsedJson,
                response
            )
        }
        return body
    }

    /**
     * Exception that carries optional JSON and HTTP response context.
     */
    class ParseException(
        val debugMessage: String,
        val json: JSONObject? = null,
        val response: Response?
    ) : PowerError()
}
