/*
 * Re-exposes two global actions from the onboarding graph's generated directions, leading to the
 * offline and district code screens. The private constructor prevents instantiation, so callers
 * use only the companion functions.
 */
package com.galrator.powerui.navigation

import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.galrator.powerui.OnboardingNavGraphDirections

class ChromeCustomTabsNavigatorDirections private constructor() {
    companion object {
        @CheckResult
        fun actionGlobalOfflineFragment(): NavDirections =
            OnboardingNavGraphDirections.actionGlobalOfflineFragment()

        @CheckResult
        fun actionGlobalDistrictCodeFragment(): NavDirections =
            OnboardingNavGraphDirections.actionGlobalDistrictCodeFragment()
    }
}
