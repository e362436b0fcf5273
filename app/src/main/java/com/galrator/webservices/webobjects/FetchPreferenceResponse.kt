/*
 * Carries three notification preference flags: it reads them from a JSON object by comparing each
 * value's string to "true" and writes them back as JSON booleans under the same keys.
 */
package com.galrator.webservices.webobjects

import org.json.JSONException
import org.json.JSONObject

data class FetchPreferenceResponse(
        val gradeChange: Boolean,
        val attendanceChange: Boolean,
        val messaging: Boolean
) {

    /**
     * A missing key throws JSONException; any value read as something other than exactly "true",
     * such as "True" or "1", gives false.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(json.getString(KEY_RESPONSE_GRADE_CHANGE) == "true",
            json.getString(KEY_RESPONSE_ATTENDANCE_CHANGE) == "true",
            json.getString(KEY_RESPONSE_MESSAGING) == "true")

    fun toJSON(): JSONObject {
        return JSONObject().apply {
            put(KEY_RESPONSE_GRADE_CHANGE, gradeChange)
            put(KEY_RESPONSE_ATTENDANCE_CHANGE, attendanceChange)
            put(KEY_RESPONSE_MESSAGING, messaging)
        }
    }

    /**
     * The keys contain spaces and are shared by parsing and toJSON, so changing one changes both
     * directions.
     */
    companion object {
        const val KEY_RESPONSE_GRADE_CHANGE = "grade change"
        const val KEY_RESPONSE_ATTENDANCE_CHANGE = "attendance change"
        const val KEY_RESPONSE_MESSAGING = "messaging"
    }
}
