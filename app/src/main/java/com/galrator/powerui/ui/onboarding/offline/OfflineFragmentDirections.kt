/*
 * Exposes the global onboarding navigation actions under this package, each forwarding to
 * OnboardingNavGraphDirections; the private constructor leaves only the companion functions
 * usable.
 */
package com.galrator.powerui.ui.onboarding.offline

import androidx.navigation.NavDirections
import com.galrator.powerui.OnboardingNavGraphDirections

class OfflineFragmentDirections private constructor() {
    companion object {
        fun actionGlobalOfflineFragment(): NavDirections {
            return OnboardingNavGraphDirections.actionGlobalOfflineFragment()
        }

        fun actionGlobalDistrictCodeFragment(): NavDirections {
            return OnboardingNavGraphDirections.actionGlobalDistrictCodeFragment()
        }
    }
}
