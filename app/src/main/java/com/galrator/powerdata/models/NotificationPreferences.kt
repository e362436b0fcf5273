/*
 * Parses two notification flags from JSON.
 */
package com.galrator.powerdata.models

import org.json.JSONObject

data class NotificationPreferences(
    val gradeChange: Boolean,
    val attendanceChange: Boolean
) {

    /**
     * getString throws if either key is missing, and any value other than "true" gives false.
     */
    constructor(json: JSONObject) : this(
        gradeChange = json.getString("grade change") == "true",
        attendanceChange = json.getString("attendance change") == "true"
    )

}
