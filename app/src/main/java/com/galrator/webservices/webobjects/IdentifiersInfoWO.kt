/*
 * Holds a single dcid value that is read from and written back to a JSON object under the same
 * key.
 */
package com.galrator.webservices.webobjects

import org.json.JSONObject

data class IdentifiersInfoWO(
    var dcid:String? = null
) : BaseWO() {


    constructor(jsonObject: JSONObject) : this() {
        dcid = jsonObject.optString("dcid")
    }

    fun toJSON(): JSONObject {
        return JSONObject().apply {
            put("dcid", dcid)
        }
    }

}
