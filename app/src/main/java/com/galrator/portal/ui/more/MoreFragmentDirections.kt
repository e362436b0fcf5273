/*
 * Wraps the action id action_moreFragment_to_about_nav_graph in directions that carry no
 * arguments, for passing to a NavController.
 */
package com.galrator.portal.ui.more

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.galrator.portal.R

class MoreFragmentDirections private constructor() {
    companion object {
        fun actionMoreFragmentToAboutNavGraph(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_moreFragment_to_about_nav_graph)
        }
    }
}
