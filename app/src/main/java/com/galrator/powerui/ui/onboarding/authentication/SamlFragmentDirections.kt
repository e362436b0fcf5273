/*
 * Exposes the onboarding graph's global actions to the offline and district code screens as
 * companion methods, so the SAML screen can navigate with them.
 */
package com.galrator.powerui.ui.onboarding.authentication

import androidx.navigation.NavDirections

import com.galrator.powerui.OnboardingNavGraphDirections

/**
 * The private constructor prevents instances, so only the companion methods are used.
 */
class SamlFragmentDirections private constructor() {
  companion object {
    fun actionGlobalOfflineFragment(): NavDirections =
        OnboardingNavGraphDirections.actionGlobalOfflineFragment()

    fun actionGlobalDistrictCodeFragment(): NavDirections =
        OnboardingNavGraphDirections.actionGlobalDistrictCodeFragment()
  }
}
