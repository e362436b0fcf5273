package com.galrator.powerdata.repositories

import com.galrator.powerdata.PowerData
import org.json.JSONObject

class NewFeatureRepository(powerData: PowerData) : BaseRepository(powerData) {
    /**
     * Mark a UC announcement as already having been displayed for a district
     *
     * @param code The district to mark as having the UC announcement displayed for
     */
    fun displayUcForDistrict(code: String) {
        // Stored JSON maps each district code to true, and a null or empty value starts a new map.
        val json = powerData.preferences.newFeatureDisplayedUcJson
        val map =
            if (json != null && json.isNotEmpty()) JSONObject(json) else JSONObject()
        // Marking the same code again overwrites the entry, so repeated calls are harmless.
        map.putOpt(code, true)
        powerData.preferences.newFeatureDisplayedUcJson = map.toString()
    }
}
