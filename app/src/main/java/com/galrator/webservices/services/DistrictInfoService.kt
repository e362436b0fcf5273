/*
 * Fetches a district's info as JSON with an HTTP GET and delivers it as a CompositeResponse
 * wrapping a Result<DistrictInfo>. fetchDistrictInfoByCode appends the code as a path segment, and
 * the call is enqueued on the HTTP client taken from WebServiceManager. onResponse hands the
 * response to parseBody, which rejects a null body or a non-2xx code with a ParseException. A
 * successful body is parsed into a JSONObject and passed to the DistrictInfo constructor, and any
 * exception along the way becomes a Result.Failure.
 */
package com.galrator.webservices.services

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.webservices.WebServiceManager
import com.galrator.webservices.webobjects.DistrictInfo
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class DistrictInfoService(private val webServiceManager: WebServiceManager) {
    private val client: OkHttpClient
        get() = webServiceManager.clients.http

    /**
     * Example: url "base" with code "X12" requests "base/X12"; the code is inserted exactly as
     * given.
     */
    fun fetchDistrictInfoByCode(
        code: String,
        url: String,
        callback: (CompositeResponse<DistrictInfo>) -> Unit,
    ) = fetchDistrictInfo("$url/$code",callback)

    private fun fetchDistrictInfo(
        url: String,
        callback: (CompositeResponse<DistrictInfo>) -> Unit,
    ) {
        Timber.e("DistrictInfoByCode districtInfoByCodeUrl : $url")

        client.newCall(makeRequest(url))
            .enqueue(object : Callback {
                // Covers transport failures only; HTTP error statuses arrive in onResponse and
                // parseBody turns them into failures.
                override fun onFailure(call: Call, e: IOException) {
                    val result = Result.fromException<DistrictInfo>(e)
                    callback.invoke(CompositeResponse(result))
                }

                override fun onResponse(call: Call, response: Response) {
                    // Inside this block, the local named response holds the parsed DistrictInfo
                    // and hides the HTTP response parameter.
                    val result = try {
                        val bodyString = parseBody(response)
                        val jsonObject = JSONObject(bodyString)
                        val response = DistrictInfo(jsonObject)
                        Result.Success(response)

                    } catch (e: PowerError) {
                        // A PowerError, including ParseException, is kept unchanged. Other
                        // Exceptions and Errors, such as a JSONException from malformed JSON or
                        // anything DistrictInfo throws, are wrapped in PowerError.
                        Result.Failure<DistrictInfo>(e)
                    } catch (e: Exception) {
                        Result.Failure<DistrictInfo>(PowerError(e))
                    } catch (e: Error) {
                        Result.Failure<DistrictInfo>(PowerError(e))
                    }
                    Timber.e("DistrictInfoByCode : DistrictInfoService - result : $result")
                    // Runs on OkHttp's background thread, outside the try, once per response.
                    callback.invoke(CompositeResponse(result))
                }
            })
    }

    private fun makeRequest(endpoint: String): Request = Request.Builder()
        .url(endpoint)
        .get()
        .build()

    private fun isSuccessful(response: Response?): Boolean = (response?.code in 200..299)

    /**
     * Consumes the body, which OkHttp allows only once, and returns it only for a 2xx status. For
     * other codes, the JSON, when it parses, travels in the ParseException, and its message field
     * appears in the exception text.
     */
    internal fun parseBody(response: Response?): String {
        val bodyString = response?.body?.string()

        requireNotNull(bodyString) {
            throw ParseException("Response body is null", null, response)
        }

        Timber.e("DistrictInfoByCode - bodyString ${bodyString}")
        Timber.e("DistrictInfoByCode - bodyString response.code ${response?.code}")

        if (!isSuccessful(response)) {
            val json = try { JSONObject(bodyString) } catch (e: JSONException) { null }
            throw ParseException(
                "Non-success status code: <${response?.code}> Message: ${json?.optString("message")} ",
                json, response
            )
        }

        return bodyString
    }

    class ParseException(val debugMessage: String, val json: JSONObject? = null, val response: Response?) : PowerError()
}
