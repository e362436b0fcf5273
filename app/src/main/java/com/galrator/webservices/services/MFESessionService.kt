/*
 * Sends one of two JSON payloads as a POST to a URL the caller supplies, and returns a parsed
 * session object through a callback. Each public fetch method turns its details class into a JSON
 * string and wraps it as a UTF-8 JSON request body. Both then share one private fetch that queues
 * an asynchronous OkHttp call. A network failure, or any error raised while reading or parsing the
 * response, reaches the callback as a failed Result inside a CompositeResponse. OkHttp runs the
 * callback on its own dispatcher thread.
 */
package com.galrator.webservices.services

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.webservices.WebServiceManager
import com.galrator.webservices.webobjects.MFESessionWO
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class MFESessionService(
  private val webServiceManager: WebServiceManager
) {
  /**
   * The client is read from webServiceManager on every access, so a later call picks up any client
   * replaced there.
   */
  private val client: OkHttpClient
    get() = webServiceManager.clients.http

  /**
   * parseBody throws this when the body is missing or the status is not 2xx; json holds the error
   * body only if that body parsed as JSON.
   */
  class ParseException constructor(
    val debugMessage: String,
    val json: JSONObject? = null,
    val response: Response?
  ) : PowerError()

  fun fetchMFESession(
    mfeDetails: MFEDetails,
    url: String,
    callback: (CompositeResponse<MFESessionWO>) -> Unit
  ) {
    fetchMFESession(
      getMFEDetails(mfeDetails).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
      url,
      callback
    )
  }

  fun fetchAppSwitcherSession(
    ssoMFEDetails: SSOMFEDetails,
    url: String,
    callback: (CompositeResponse<MFESessionWO>) -> Unit
  ) {
    fetchMFESession(
      getAppSwitcherDetails(ssoMFEDetails).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
      url,
      callback
    )
  }

  /**
   * Returns at once; OkHttp calls exactly one of onFailure or onResponse later.
   */
  private fun fetchMFESession(
    requestBody: RequestBody,
    url: String,
    callback: (CompositeResponse<MFESessionWO>) -> Unit
  ) {
    client.newCall(makeRequest(url, requestBody))
      .enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
          callback(
            CompositeResponse(
              Result.fromException<MFESessionWO>(
                e
              )
            )
          )
        }

        override fun onResponse(call: Call, response: Response) {
          // Both a ParseException from parseBody and a JSONException from a body that is not a
          // JSON object are thrown inside this block.
          val result = Result.of<MFESessionWO> {
            MFESessionWO(JSONObject(parseBody(response)))
          }
          // Logs at error level for every outcome, success included.
          Timber.e("PaymentMFE : MFESessionService - result : $result")
          callback(CompositeResponse(result))
        }
      })
  }

  data class MFEDetails(
    val pcas: PCAS? = null,
    val url: String? = null,
    val sessionId: String? = null,
    val districtUid: String? = null,
    val districtCode: String? = null,
    val persona: String? = null,
    val platform: String? = null,
    val isFeesMFEOnboarded: Boolean? = null,
    val mobileAppVersion: String? = null
  )

  data class SSOMFEDetails(
    val appSwitcher: AppSwitcher? = null,
    val url: String? = null,
    val sessionId: String? = null,
    val districtUid: String? = null,
    val districtCode: String? = null,
    val persona: String? = null,
    val platform: String? = null,
    val isFeesMFEOnboarded: Boolean? = null,
    val mobileAppVersion: String? = null
  )

  data class PCAS(
    val serviceTicket: String? = null,
    val userType: String? = null
  )

  data class AppSwitcher(
    val idToken: String? = null,
    val accessToken: String? = null,
  )

  /**
   * With org.json, putting a null value removes the key, so unset fields are left out. Example:
   * MFEDetails(url = "u") gives {"pcas":{},"url":"u"}, because pcas is always added, even when
   * empty.
   */
  private fun getMFEDetails(mfeDetails: MFEDetails): String {
    val obj = JSONObject()
    try {
      val pcasJson = JSONObject()
      pcasJson.put("serviceTicket", mfeDetails.pcas?.serviceTicket)
      pcasJson.put("userType", mfeDetails.pcas?.userType)
      obj.put("pcas", pcasJson)
      obj.put("url", mfeDetails.url)
      obj.put("sessionId", mfeDetails.sessionId)
      obj.put("districtUid", mfeDetails.districtUid)
      obj.put("districtCode", mfeDetails.districtCode)
      obj.put("persona", mfeDetails.persona)
      obj.put("platform", mfeDetails.platform)
      obj.put("isFeesMFEOnboarded", mfeDetails.isFeesMFEOnboarded)
      obj.put("mobileAppVersion", mfeDetails.mobileAppVersion)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    return obj.toString()
  }

  /**
   * Builds the same shape as getMFEDetails, with an appSwitcher object holding the tokens where
   * pcas would be.
   */
  private fun getAppSwitcherDetails(ssoMFEDetails: SSOMFEDetails): String {
    val obj = JSONObject()
    try {
      val appSwitcherJson = JSONObject()
      appSwitcherJson.put("idToken", ssoMFEDetails.appSwitcher?.idToken)
      appSwitcherJson.put("accessToken", ssoMFEDetails.appSwitcher?.accessToken)
      obj.put("appSwitcher", appSwitcherJson)
      obj.put("url", ssoMFEDetails.url)
      obj.put("sessionId", ssoMFEDetails.sessionId)
      obj.put("districtUid", ssoMFEDetails.districtUid)
      obj.put("districtCode", ssoMFEDetails.districtCode)
      obj.put("persona", ssoMFEDetails.persona)
      obj.put("platform", ssoMFEDetails.platform)
      obj.put("isFeesMFEOnboarded", ssoMFEDetails.isFeesMFEOnboarded)
      obj.put("mobileAppVersion", ssoMFEDetails.mobileAppVersion)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    return obj.toString()
  }

  private fun makeRequest(
    endpoint: String,
    body: RequestBody
  ): Request {

    val builder = Request.Builder().url(endpoint)
    return builder.post(body)
      .build()
  }

  private fun isSuccessful(response: Response?): Boolean {
    // A null response gives a null code, and null is not in the range, so the result is false. For
    // example, 204 gives true and 304 gives false.
    return response?.code in 200..299
  }

  internal fun parseBody(response: Response?): String {
    // The body can be read only once, so this is its single read. Callers must not read the body
    // again after this.
    val bodyString = response?.body?.string()
    if (bodyString != null) {
      Timber.e("PaymentMFE - bodyString $bodyString")
      Timber.e("PaymentMFE - bodyString response.code ${response?.code}")
      if (!isSuccessful(response)) {
        // The error body is parsed only to pull out its message. For example, a 401 with
        // {"message":"x"} yields "Non-success status code: <401> Message: x ", and a body that is
        // not JSON puts null in its place.
        val json = try {
          JSONObject(bodyString)
        } catch (e: JSONException) {
          null
        }
        throw ParseException(
          "Non-success status code: <" + response?.code + "> Message: " +
              json?.optString("message") + " ",
          json,
          response
        )
      }
      return bodyString
    }

    // Reached when the response or its body is null.
    throw ParseException("Response body is null", null, response)
  }
}
