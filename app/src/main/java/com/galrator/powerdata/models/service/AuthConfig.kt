/*
 * Holds one district's sign-in provider settings: the provider URLs, client id, redirect URL,
 * scopes and which user roles may use it. A value is built either from the network DistrictData
 * fragment or from JSON. toJSON writes the same keys the JSON constructor reads, so a saved config
 * can be restored.
 */
package com.galrator.powerdata.models.service

import com.galrator.webservices.global.fragment.DistrictData
import org.json.JSONException
import org.json.JSONObject

data class AuthConfig(
    val authType: String,
    val districtId: String? = null,
    val idPUrl: String,
    val idPLogoutUrl: String? = null,
    val redirectUrl: String,
    val clientId: String,
    val scopes: String? = null,
    val organizationId: String? = null,
    val platformAccountUrl: String? = null,
    val enabledAdmin: Boolean = false,
    val enabledTeachers: Boolean = false,
    val enabledParents: Boolean = false,
    val enabledStudents: Boolean = false,
    val enabled: Boolean? = null,
    val persona: String? = null
) {

    /**
     * Takes the Android-specific redirect URL and client id from the fragment. Role flags that are
     * null become false, and enabled and persona stay null.
     */
    constructor(authConfig: DistrictData.AuthConfig) : this(
        authType = authConfig.authType,
        districtId = authConfig.districtId,
        idPUrl = authConfig.idPUrl,
        idPLogoutUrl = authConfig.idPLogoutUrl,
        redirectUrl = authConfig.redirectUrlAndroid,
        clientId = authConfig.clientIdAndroid,
        scopes = authConfig.scopes,
        organizationId = authConfig.organizationId,
        platformAccountUrl = authConfig.platformAccountUrl,
        enabledAdmin = authConfig.enabledAdmin ?: false,
        enabledTeachers = authConfig.enabledTeachers ?: false,
        enabledParents = authConfig.enabledParents ?: false,
        enabledStudents = authConfig.enabledStudents ?: false
    )

    /**
     * A missing string key becomes "" instead of null, and a missing flag becomes false, because
     * optString and optBoolean fall back to those values. enabled and persona are not read.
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
        enabledAdmin = jsonObject.optBoolean("enabledAdmin"),
        enabledTeachers = jsonObject.optBoolean("enabledTeachers"),
        enabledParents = jsonObject.optBoolean("enabledParents"),
        enabledStudents = jsonObject.optBoolean("enabledStudents")
    )

    /**
     * A null property is left out, because JSONObject.put with a null value removes the key. After
     * a round trip through the JSON constructor, such a field comes back as "" rather than null.
     */
    @Throws(JSONException::class)
    fun toJSON(): JSONObject = JSONObject().apply {
        put("authType", authType)
        put("districtId", districtId)
        put("idPUrl", idPUrl)
        put("idPLogoutUrl", idPLogoutUrl)
        put("redirectUrlAndroid", redirectUrl)
        put("clientIdAndroid", clientId)
        put("scopes", scopes)
        put("organizationId", organizationId)
        put("platformAccountUrl", platformAccountUrl)
        put("enabledAdmin", enabledAdmin)
        put("enabledTeachers", enabledTeachers)
        put("enabledParents", enabledParents)
        put("enabledStudents", enabledStudents)
    }
}
