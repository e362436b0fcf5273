/*
 * Holds a token response and converts it to and from org.json objects, using the same snake_case
 * keys in both directions.
 */
package com.galrator.webservices.valueobjects

import org.json.JSONException
import org.json.JSONObject

data class SingleSignOnSessionVO(
    val accessToken: String = "",
    val expiresIn: Int = 0,
    val refreshToken: String? = null,
    val tokenType: String? = null,
    val idToken: String? = null
) {

    /**
     * optString and optInt never return null. Missing keys become empty strings or 0, so the
     * nullable token fields end up empty rather than null after parsing.
     */
    constructor(jsonObject: JSONObject) : this(
        accessToken = jsonObject.optString("access_token"),
        expiresIn = jsonObject.optInt("expires_in"),
        refreshToken = jsonObject.optString("refresh_token"),
        tokenType = jsonObject.optString("token_type"),
        idToken = jsonObject.optString("id_token"))

    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        // Null token fields are left out of the result, because org.json removes a key when put is
        // given null.
        return (JSONObject()).apply {
            put("access_token", accessToken)
            put("expires_in", expiresIn)
            put("refresh_token", refreshToken)
            put("token_type", tokenType)
            put("id_token", idToken)
        }
    }

}
