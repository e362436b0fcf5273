/*
 * Builds the NavDirections from the team grid to the details screen. It puts section and position
 * under the same keys that MobileTeamDetailsFragmentArgs.fromBundle and the details fragment read.
 */
package com.galrator.powerui.ui.mobileteam

import android.os.Bundle

import androidx.navigation.NavDirections

import com.galrator.powerui.R

class MobileTeamFragmentDirections private constructor() {
  /**
   * Private, so callers reach it only through the companion factory. Being a data class gives it
   * equality by its two values.
   */
  private data class ActionMobileTeamFragmentToMobileTeamDetailsFragment(
    val section: Int = 0,
    val position: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_mobileTeamFragment_to_mobileTeamDetailsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("section", this.section)
      result.putInt("position", this.position)
      return result
    }
  }

  companion object {
    fun actionMobileTeamFragmentToMobileTeamDetailsFragment(
      section: Int = 0,
      position: Int = 0
    ): NavDirections = ActionMobileTeamFragmentToMobileTeamDetailsFragment(section, position)
  }
}
