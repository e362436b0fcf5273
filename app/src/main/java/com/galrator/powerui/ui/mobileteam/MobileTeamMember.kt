/*
 * Holds one team member's text fields and the asset path of their photo, built either directly or
 * from a JSON object.
 */
package com.galrator.powerui.ui.mobileteam

import org.json.JSONObject

data class MobileTeamMember(
        val fullName : String?,
        val name: String?,
        val bio: String?,
        val roleRes: String?,
        val photoResource: String?) { //References a photo in the assets directory

    /**
     * optString returns an empty string for a missing key, so no field built this way is null. The
     * photo path is read from the "photoRes" key.
     */
    constructor(jsonObject: JSONObject) : this(
            fullName = jsonObject.optString("fullName"),
            name = jsonObject.optString("name"),
            bio = jsonObject.optString("bio"),
            roleRes = jsonObject.optString("roleRes"),
            photoResource = jsonObject.optString("photoRes")
    )
}
