/*
 * Maps one MFE page entry between JSON and its fields using the same keys both ways; because
 * reading uses opt getters, a missing text key becomes an empty string and a missing flag becomes
 * false.
 */
package com.galrator.webservices.webobjects

import org.json.JSONObject

data class MFEPagesWO (
    var productShortName:String? = null,
    var mfe:String? = null,
    var showThisMFEInOldSIS:Boolean = false
) : BaseWO() {

    constructor(jsonObject:JSONObject) :this() {
        productShortName = jsonObject.optString("productShortName")
        mfe = jsonObject.optString("mfe")
        showThisMFEInOldSIS = jsonObject.optBoolean("showThisMFEInOldSIS")
    }

    fun toJSON() :JSONObject = JSONObject().apply {
        put("productShortName", productShortName)
        put("mfe", mfe)
        put("showThisMFEInOldSIS", showThisMFEInOldSIS)
    }

}
