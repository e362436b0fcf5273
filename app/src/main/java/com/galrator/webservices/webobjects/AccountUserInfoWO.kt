/*
 * Reads the first entry of a "records" JSON array into an AccountUserInfoWODetailsWO, and writes
 * it back out as a one-element "records" array.
 */
package com.galrator.webservices.webobjects

import org.json.JSONArray
import org.json.JSONObject

data class AccountUserInfoWO(var accountUserInfoWODetailsWO: AccountUserInfoWODetailsWO? = null) : BaseWO() {

    constructor(jsonObject: JSONObject) : this() {
        val jsonArray = jsonObject.getJSONArray("records")
        // Only index 0 is read, so extra records are dropped; a missing "records" key or an empty
        // array throws JSONException.
        accountUserInfoWODetailsWO = AccountUserInfoWODetailsWO(jsonArray.getJSONObject(0))
    }

    fun toJSON(): JSONObject {
        val jsonObjectCtr = JSONObject()
        jsonObjectCtr.put("records", JSONArray().put(this.accountUserInfoWODetailsWO?.toJSON()))
        return jsonObjectCtr
    }
}
