package com.galrator.webservices.webobjects

import org.json.JSONObject

/**
 * The reply of the district-info-by-code endpoint.
 */
class DistrictInfo(jsonObject: JSONObject) : BaseWO() {
    /**
     * has() is checked first because optBoolean gives false for an absent key, which would hide
     * the "not stated" case behind a real answer.
     */
    private val myPHEnabled: Boolean? =
        if (jsonObject.has(IS_MYPH_ENABLED)) jsonObject.optBoolean(IS_MYPH_ENABLED) else null

    /**
     * @return whether the district uses the MyPH app, or `null` when the reply does not say
     */
    fun isMyPHEnabled(): Boolean? = myPHEnabled

    companion object {
        const val IS_MYPH_ENABLED = "isMyPHEnabled"
    }
}
