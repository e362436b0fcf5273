/*
 * Builds navigation directions for the onboarding graph's global actions, none of which take
 * arguments; the private constructor leaves only the companion factories.
 */
package com.galrator.powerui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class OnboardingNavGraphDirections private constructor() {
    companion object {
        fun actionGlobalOfflineFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_global_offlineFragment)
        fun actionGlobalDistrictCodeFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_global_districtCodeFragment)
    }
}
