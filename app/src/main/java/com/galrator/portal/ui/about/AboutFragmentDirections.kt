/*
 * Builds argument-free NavDirections for two navigation actions, each wrapping a fixed action id;
 * the private constructor leaves the companion functions as the only way to use it.
 */
package com.galrator.portal.ui.about

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galrator.portal.R

class AboutFragmentDirections private constructor() {
  companion object {
    fun actionAboutFragmentToFeedbackNavGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_aboutFragment_to_feedback_nav_graph)

    fun actionMoreFragmentToMobileTeamNavGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_moreFragment_to_mobile_team_nav_graph)
  }
}
