/*
 * Holds a user account record read from JSON, keeping only the first psProfileUri entry. It
 * decides from that single URI whether the account is a student or a parent. toJSON writes the
 * same keys back.
 */
package com.galrator.webservices.valueobjects

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class UcAccountVO(
    val districtUid: String?,
    val firstName: String?,
    val lastName: String?,
    val psProfileUri: List<String>,
    val sn: String?,
    val uid: String?
) {

    constructor(jsonObject: JSONObject) : this(
        jsonObject.optString("districtUid"),
        jsonObject.optString("firstName"),
        jsonObject.optString("lastName"),
        listOfNotNull(jsonObject.optJSONArray("psProfileUri")?.optString(0)),
        jsonObject.optString("sn"),
        jsonObject.optString("uid"))

    /**
     * Checks for both student or parent
     */
    fun isParentOrStudent(): Boolean {
        val firstPSProfileUri = psProfileUri.firstOrNull()
        // The match ignores case, so a URI containing "/OID/Student/" counts. An empty list yields
        // false.
        return firstPSProfileUri?.contains("/oid/student/", true) == true ||
                firstPSProfileUri?.contains("/oid/parent/", true) == true
    }

    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        return (JSONObject()).apply {
            put("districtUid", districtUid)
            put("firstName", firstName)
            put("lastName", lastName)
            put("psProfileUri", JSONArray(psProfileUri))
            put("sn", sn)
            put("uid", uid)
        }
    }

}
