/*
 * Reads and writes notification preferences on a server through OkHttp, asynchronously, and hands
 * each outcome to a caller-supplied callback as a Result. Both requests send the session id in an
 * X-Session-Ref header and ask for JSON. Responses go through parseBody, which throws
 * ParseException on a missing body or a status outside 200..299. The response handlers turn
 * anything thrown into a Result.Failure, so callers get a Result instead of an exception.
 */
package com.galrator.webservices.services

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.webservices.WebServiceManager
import com.galrator.webservices.webobjects.FetchPreferenceResponse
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

class NotificationService(private val webServiceManager: WebServiceManager) {
    /**
     * This is a getter, not a stored field, so the client is read from webServiceManager on every
     * access.
     */
    private val client: OkHttpClient
        get() = webServiceManager.clients.http

    /**
     * Sends a GET built by makeRequest. The callback runs on OkHttp's dispatcher thread, not the
     * caller's.
     */
    fun fetchPreference(sessionId: String, url: String, callback: (Result<FetchPreferenceResponse>) -> Unit) {
        Timber.e("NotificationService - fetchPreference() called: url=$url")
        val request = makeRequest(sessionId, url)
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.e("NotificationService - fetchPreference() failed: $e")
                callback(Result.fromException(e))
            }

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    val jsonText = parseBody(response)
                    val json = JSONObject(jsonText)
                    // A body that is valid JSON but has no preferences object is reported as a
                    // failure through the same ParseException path as HTTP errors.
                    val preferencesJson = json.optJSONObject("preferences")

                    if (preferencesJson == null) {
                         throw ParseException("Missing 'preferences' object in response", json, response)
                    }

                    val result = FetchPreferenceResponse(preferencesJson)
                    Result.Success(result)
                } catch (e: PowerError) {
                    Result.Failure(e)
                } catch (e: Exception) {
                    Result.Failure(PowerError(e))
                } catch (e: Error) {
                    Result.Failure(PowerError(e))
                }
                Timber.e("NotificationService - fetchPreference() result: $result")
                callback(result)
            }
        })
    }

    /**
     * Each flag is sent as the string true or false, not as a JSON boolean, under keys that
     * contain spaces. For example, gradeChange=true yields "grade change":"true" inside the
     * preferences object.
     */
    fun updatePreferences(sessionId: String, url: String, gradeChange: Boolean, attendanceChange: Boolean, messagingChange: Boolean, callback: (Result<Unit>) -> Unit) {
        Timber.e("NotificationService - updatePreferences() called (POST): url=$url, gradeChange=$gradeChange, attendanceChange=$attendanceChange, messagingChange=$messagingChange")
        
        val prefsJson = JSONObject()
        prefsJson.put("grade change", if (gradeChange) "true" else "false")
        prefsJson.put("attendance change", if (attendanceChange) "true" else "false")
        prefsJson.put("messaging", if (messagingChange) "true" else "false")
        
        val rootJson = JSONObject()
        rootJson.put("preferences", prefsJson)
        
        val jsonString = rootJson.toString()
        val body = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        
        val request = Request.Builder()
            .url(url)
            .addHeader("X-Session-Ref", sessionId)
            .addHeader("accept", "application/json")
            .post(body)
            .build()
            
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.e("NotificationService - updatePreferences() failed (POST): $e")
                callback(Result.fromException(e))
            }

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    // A 200 succeeds without reading the body. Any other code goes through
                    // parseBody, so another 2xx still succeeds, while a 404 fails with the
                    // server's message.
                    if (response.code != 200) {
                         parseBody(response) // This will throw if not 200-299
                    }
                    Result.Success(Unit)
                } catch (e: PowerError) {
                    Result.Failure(e)
                } catch (e: Exception) {
                    Result.Failure(PowerError(e))
                } catch (e: Error) {
                    Result.Failure(PowerError(e))
                }
                Timber.e("NotificationService - updatePreferences() result (POST): $result")
                callback(result)
            }
        })
    }

    /**
     * Extends PowerError so the catch blocks return it unwrapped. json and response are kept so
     * the failure can be inspected.
     */
    class ParseException(
        val debugMessage: String,
        val json: JSONObject? = null,
        val response: Response?
    ) : PowerError()

    /**
     * GET counterpart of the POST request in updatePreferences, with the same two headers.
     */
    private fun makeRequest(sessionId: String, url: String): Request {
        return Request.Builder()
            .url(url)
            .get()
            .addHeader("X-Session-Ref", sessionId)
            .addHeader("accept", "application/json")
            .build()
    }

    /**
     * A null receiver counts as failure. For example, 299 is a success and 300 is not.
     */
    private fun Response?.isSuccessful(): Boolean {
        return this?.code?.let { it in 200..299 } ?: false
    }

    internal fun parseBody(response: Response?): String {
        // string() consumes the body, so it can be read only once per response. A null body
        // becomes a ParseException.
        val rawBody = response?.body?.string() ?: throw ParseException("Response body is null", null, response)

        Timber.e("NotificationService - parseBody(): response code = ${response.code}")
        Timber.e("NotificationService - parseBody(): body = $rawBody")

        if (!response.isSuccessful()) {
            val json = try {
                JSONObject(rawBody)
            } catch (e: JSONException) {
                null
            }
            // A non-JSON error body leaves json null, so the message reads null. A JSON body
            // without a message field gives an empty string.
            val message = json?.optString("message")
            throw ParseException("Non-success status code: <${response.code}> Message: $message", json, response)
        }
        return rawBody
    }
}
