/*
 * Holds one district's multiple-auth sign-in settings, built either from the query's district data
 * or from a JSONObject, and written back out with toJSON. The JSON keys redirectUrlAndroid and
 * clientIdAndroid map onto redirectUrl and clientId, so the JSON constructor and toJSON must keep
 * these key names in step with each other.
 */
package com.galrator.powerdata.models.service

import com.galrator.webservices.global.fragment.DistrictData
import org.json.JSONException
import org.json.JSONObject

data class MultipleauthConfig(
    val authType: String,
    val districtId: String? = null,
    val idPUrl: String,
    val idPLogoutUrl: String? = null,
    val redirectUrl: String,
    val clientId: String,
    val scopes: String? = null,
    val organizationId: String? = null,
    val platformAccountUrl: String? = null,
    val enabled: Boolean? = null,
    val persona: String? = null
){

    /**
     * Takes the Android-specific redirect URL and client ID from the query data.
     */
    constructor(data: DistrictData.MultipleauthConfig) : this(
        authType = data.authType,
        districtId = data.districtId,
        idPUrl = data.idPUrl,
        idPLogoutUrl = data.idPLogoutUrl,
        redirectUrl = data.redirectUrlAndroid,
        clientId = data.clientIdAndroid,
        scopes = data.scopes,
        organizationId = data.organizationId,
        platformAccountUrl = data.platformAccountUrl,
        enabled = data.enabled,
        persona = data.persona
    )

    /**
     * optString and optBoolean never return null here: a missing key reads as an empty string, and
     * a missing enabled reads as false.
     */
    constructor(jsonObject: JSONObject) : this(
        authType = jsonObject.optString("authType"),
        districtId = jsonObject.optString("districtId"),
        idPUrl = jsonObject.optString("idPUrl"),
        idPLogoutUrl = jsonObject.optString("idPLogoutUrl"),
        redirectUrl = jsonObject.optString("redirectUrlAndroid"),
        clientId = jsonObject.optString("clientIdAndroid"),
        scopes = jsonObject.optString("scopes"),
        organizationId = jsonObject.optString("organizationId"),
        platformAccountUrl = jsonObject.optString("platformAccountUrl"),
        enabled = jsonObject.optBoolean("enabled"),
        persona = jsonObject.optString("persona")
    )

    @Throws(JSONException::class)
    fun toJSON() : JSONObject {
        // Putting a null value removes the key instead of writing it, so null optional fields are
        // absent from the output and read back as empty strings or false.
        return JSONObject().apply {
            put("authType", this@MultipleauthConfig.authType)
            put("districtId", this@MultipleauthConfig.districtId)
            put("idPUrl", this@MultipleauthConfig.idPUrl)
            put("idPLogoutUrl", this@MultipleauthConfig.idPLogoutUrl)
            put("redirectUrlAndroid", this@MultipleauthConfig.redirectUrl)
            put("clientIdAndroid", this@MultipleauthConfig.clientId)
            put("scopes", this@MultipleauthConfig.scopes)
            put("organizationId", this@MultipleauthConfig.organizationId)
            put("platformAccountUrl", this@MultipleauthConfig.platformAccountUrl)
            put("enabled", this@MultipleauthConfig.enabled)
            put("persona", this@MultipleauthConfig.persona)
        }
    }
}
