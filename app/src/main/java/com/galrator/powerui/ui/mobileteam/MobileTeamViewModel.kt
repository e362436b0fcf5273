/*
 * Holds the team list and fills it once from a JSON asset: loadFromJson appends one
 * MobileTeamMember per object in the asset's team array, and teamMemberForIndexPath maps section 0
 * positions straight onto that list.
 */
package com.galrator.powerui.ui.mobileteam

import android.content.Context

import androidx.lifecycle.ViewModel

import com.galrator.common.extensions.jsonFromAsset
import com.galrator.powerui.adapters.base.SectionedRecyclerViewAdapter

import org.json.JSONArray
import org.json.JSONObject

class MobileTeamViewModel : ViewModel() {

    val team = ArrayList<MobileTeamMember>()

    /**
     * Returns the [MobileTeamMember] contained within the section [indexPath]
     */
    fun teamMemberForIndexPath(indexPath: SectionedRecyclerViewAdapter.IndexPath): MobileTeamMember? =
            if (indexPath.section == 0) team[indexPath.position] else null

    /**
     * Loads the json from assets
     */
    fun loadFromJson(context: Context?) {
        // Returning early when the list is already filled keeps a second call from appending every
        // member again.
        if (team.isNotEmpty()) return

        context ?: return
        context.jsonFromAsset("mobile-team/mobile-team.json")?.let { json ->
            listOf<Pair<JSONArray, MutableList<MobileTeamMember>>>(
                    Pair(json.getJSONArray("team"), team)
            ).forEach {
                for (i in 0 until it.first.length()) {
                    // Each array element must be a JSON object, and getJSONArray throws if the
                    // team key is missing.
                    val obj = it.first.get(i) as JSONObject
                    it.second.add(MobileTeamMember(obj))
                }
            }
        }
    }
}
