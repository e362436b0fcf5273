/*
 * Holds the API version, address, port and SSL flag for reaching a server, and converts them to
 * and from org.json objects.
 */
package com.galrator.webservices.webobjects

import org.json.JSONObject

data class Server(
    var apiVersion: String? = null,
    var portNumber: Int? = 0,
    var serverAddress: String? = null,
    var sslEnabled: Boolean? = false
) : BaseWO() {

    /**
     * A missing portNumber reads as 0 and a missing sslEnabled as false, not null.
     */
    constructor(jsonObject: JSONObject) : this() {
        apiVersion = jsonObject.optString("apiVersion")
        portNumber = jsonObject.optInt("portNumber")
        serverAddress = jsonObject.optString("serverAddress")
        sslEnabled = jsonObject.optBoolean("sslEnabled")
    }

    /**
     * Writes the same four keys the JSON constructor reads.
     */
    fun toJSON(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("apiVersion", apiVersion)
        jsonObject.put("portNumber", portNumber)
        jsonObject.put("serverAddress", serverAddress)
        jsonObject.put("sslEnabled", sslEnabled)
        return jsonObject
    }

}
