/*
 * Holds the server details exchanged with the web service and converts them between org.json
 * objects, this value object and the ServerInfoCO model. JSON travels in through the JSONObject
 * constructor and out through toJSON, and serverTime is parsed and written with the paired
 * toHttpDate and toHttpDateString extensions. The domain model travels in through the ServerInfoCO
 * constructor and out through toServerInfoCO. Only the JSON path carries dayLightSavings,
 * rawOffset and teacherSAMLEndPoint, so a trip through ServerInfoCO resets them to 0 or an empty
 * string.
 */
package com.galrator.webservices.valueobjects

import com.galrator.common.extensions.toDate
import com.galrator.common.extensions.toHttpDate
import com.galrator.common.extensions.toHttpDateString
import com.galrator.home.model.ServerInfoCO
import io.ktor.util.date.GMTDate
import org.json.JSONObject
import java.util.Date

/**
 * Server information as exchanged with the web service, convertible to and from
 * JSON and [ServerInfoCO].
 */
data class ServerInfoVO(
    val apiVersion: String? = null, val dayLightSavings: Int? = 0,
    val parentSAMLEndPoint: String? = "", val parentSAMLV2EndPoint: String? = "",
    val publicPortalDisabled: Boolean? = false, val publicPortalDisabledMessage: String? = "",
    val rawOffset: Int? = 0,
    val serverTime: Date? = null, val studentSAMLEndPoint: String? = "",
    val studentSAMLV2EndPoint: String? = "", val teacherSAMLEndPoint: String? = "",
    val timeZoneName: String? = null, var longTimeZoneName: String? = null
) {

    /**
     * Creates a new ServerInfoVO object from a JSON object
     *
     * @param jsonObject The JSONObject to parse
     */
    constructor(
        jsonObject: JSONObject?
    ): this(
        apiVersion = jsonObject?.optString("apiVersion"),
        dayLightSavings = jsonObject?.optInt("dayLightSavings") ?: 0,
        parentSAMLEndPoint = jsonObject?.optString("parentSAMLEndPoint") ?: "",
        parentSAMLV2EndPoint = jsonObject?.optString("parentSAMLV2EndPoint") ?: "",
        publicPortalDisabled = jsonObject?.optBoolean("publicPortalDisabled"),
        publicPortalDisabledMessage = jsonObject?.optString("publicPortalDisabledMessage") ?: "",
        rawOffset = jsonObject?.optInt("rawOffset") ?: 0,
        serverTime = jsonObject?.optString("serverTime")?.let{it.toHttpDate()},
        studentSAMLEndPoint = jsonObject?.optString("studentSAMLEndPoint") ?: "",
        studentSAMLV2EndPoint = jsonObject?.optString("studentSAMLV2EndPoint") ?: "",
        teacherSAMLEndPoint = jsonObject?.optString("teacherSAMLEndPoint") ?: "",
        timeZoneName = jsonObject?.optString("timeZoneName"),
        longTimeZoneName = jsonObject?.optString("longTimeZoneName")
    )

    /**
     * ServerInfoCO has no daylight-saving, offset or teacher endpoint values here, so those are
     * fixed to 0 or "". A null argument gives null apiVersion, publicPortalDisabled, serverTime
     * and time zone names, and empty strings for the other endpoints and the message.
     */
    constructor(
        serverInfoCO: ServerInfoCO?
    ): this(
        apiVersion = serverInfoCO?.apiVersion,
        dayLightSavings = 0,
        parentSAMLEndPoint = serverInfoCO?.parentSAMLEndPoint ?: "",
        parentSAMLV2EndPoint = serverInfoCO?.parentSAMLV2EndPoint ?: "",
        publicPortalDisabled = serverInfoCO?.servicesDisabled,
        publicPortalDisabledMessage = serverInfoCO?.servicesDisabledMessage ?: "",
        rawOffset = 0,
        serverTime = serverInfoCO?.serverTime?.let{it.timestamp.toDate()},
        studentSAMLEndPoint = serverInfoCO?.studentSAMLEndPoint ?: "",
        studentSAMLV2EndPoint = serverInfoCO?.studentSAMLV2EndPoint ?: "",
        teacherSAMLEndPoint = "",
        timeZoneName = serverInfoCO?.timeZoneName,
        longTimeZoneName = serverInfoCO?.longTimeZoneName
    )

    /**
     * JSONObject.put with a null value drops the key, so null fields are left out. Reading the
     * result back with the JSON constructor turns them into defaults: a null apiVersion becomes ""
     * through optString, and a null rawOffset becomes 0 through optInt.
     */
    fun toJSON(): JSONObject {
        val obj = JSONObject()
        obj.put("apiVersion", apiVersion)
        obj.put("dayLightSavings", dayLightSavings)
        obj.put("parentSAMLEndPoint", parentSAMLEndPoint)
        obj.put("parentSAMLV2EndPoint", parentSAMLV2EndPoint)
        obj.put("publicPortalDisabled", publicPortalDisabled)
        obj.put("publicPortalDisabledMessage", publicPortalDisabledMessage)
        obj.put("rawOffset", rawOffset)
        // This format must stay the one toHttpDate parses in the JSON constructor, or serverTime
        // will not survive a round trip.
        obj.put("serverTime", serverTime?.let{it.toHttpDateString()})
        obj.put("studentSAMLEndPoint", studentSAMLEndPoint)
        obj.put("studentSAMLV2EndPoint", studentSAMLV2EndPoint)
        obj.put("teacherSAMLEndPoint", teacherSAMLEndPoint)
        obj.put("timeZoneName", timeZoneName)
        obj.put("longTimeZoneName", longTimeZoneName)
        return obj
    }

    /**
     * Ktor's GMTDate treats a null timestamp as the current time, so a missing serverTime becomes
     * the moment of conversion rather than null.
     */
    internal fun toServerInfoCO() = ServerInfoCO(
        apiVersion = apiVersion,
        serverTime = GMTDate(serverTime?.time),
        timeZoneName = timeZoneName,
        longTimeZoneName = longTimeZoneName,
        studentSAMLEndPoint = studentSAMLEndPoint,
        parentSAMLEndPoint = parentSAMLEndPoint,
        studentSAMLV2EndPoint = studentSAMLV2EndPoint,
        parentSAMLV2EndPoint = parentSAMLV2EndPoint,
        servicesDisabled = publicPortalDisabled,
        servicesDisabledMessage = publicPortalDisabledMessage
    )
}
