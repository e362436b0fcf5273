/*
 * Holds a logged-in session and converts it between JSON, this object and the SessionCO model.
 * Student ids are plain ints here but "STU"-prefixed strings in SessionCO. Locale, server time and
 * selected user are not set or written by any of these conversions.
 */
package com.galrator.webservices.valueobjects

import com.galrator.home.constants.UserType
import com.galrator.home.model.SessionCO
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * User session value object
 */
data class UserSessionVO(
    var locale: LocaleVO? = null,
    var serverCurrentTime: Date? = null,
    var serverInfo: ServerInfoVO? = null,
    var serviceTicket: String? = null,
    var selectedUser: String? = null,
    var studentIds: ArrayList<Int> = ArrayList(),
    var userId: Int? = null,
    var userType: Int? = null
) {

    constructor(jsonObject: JSONObject) : this() {
        serviceTicket = jsonObject.optString("serviceTicket")
        // A missing serverInfo object yields a default ServerInfoVO rather than null.
        serverInfo = jsonObject.optJSONObject("serverInfo")?.let {
            ServerInfoVO(jsonObject.optJSONObject("serverInfo"))
        } ?: ServerInfoVO()
        userId = jsonObject.optInt("userId")
        // optString turns a stored array into its text, which is parsed again here. A missing key
        // gives an empty string, which JSONArray cannot parse.
        JSONArray(jsonObject.optString("studentIDs")).apply {
            for (i: Int in 0 until length()) {
                studentIds.add(optInt(i))
            }
        }
        // An absent userType becomes -1, while an absent userId above becomes 0.
        userType = jsonObject.optInt("userType", -1)
    }

    constructor(sessionCO: SessionCO) : this() {
        serviceTicket = sessionCO.accessToken
        serverInfo = sessionCO.serverInfoCO?.let { ServerInfoVO(it) }
        userId = sessionCO.userId?.toInt()
        for (guid: String in sessionCO.guidList) {
            // For example, "STU42" becomes 42. A guid whose remainder is not numeric throws
            // NumberFormatException.
            studentIds.add(guid.replace("STU", "").toInt())
        }

        userType = sessionCO.userType.value
    }

    /**
     * Reverses the SessionCO constructor: id 42 becomes "STU42", a null userType falls back to
     * STUDENT and a null userId falls back to 0.
     */
    internal fun toSessionCO(): SessionCO = SessionCO(
        serviceTicket ?: "",
        UserType.valueOf(userType ?: UserType.STUDENT.value),
        studentIds.map { "STU$it" }.toMutableList(),
        "",
        (userId ?: 0).toLong(),
        serverInfo?.toServerInfoCO())

    /**
     * Null fields are left out, because org.json removes a key when put is given null.
     */
    fun toJSON(): JSONObject = (JSONObject()).apply {
        put("serviceTicket", serviceTicket)
        put("serverInfo", serverInfo?.toJSON())
        put("userId", userId)
        // studentIds is written as a JSON array, which the JSON constructor reads back as is.
        put("studentIDs", JSONArray(studentIds.toMutableList()))
        put("userType", userType)
    }

}
