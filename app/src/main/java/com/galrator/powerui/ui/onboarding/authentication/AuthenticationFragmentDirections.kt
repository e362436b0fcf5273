/*
 * Holds the navigation directions for the authentication screen. The two global actions delegate
 * to OnboardingNavGraphDirections, and the two local ones carry a single argument in a Bundle.
 * Callers can only get NavDirections through the companion factories, because the constructor and
 * both data classes are private.
 */
package com.galrator.powerui.ui.onboarding.authentication

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.galrator.powerui.OnboardingNavGraphDirections
import com.galrator.powerui.R

import java.io.Serializable

class AuthenticationFragmentDirections private constructor() {
  private data class ActionAuthenticationFragmentToSamlFragment(
    val url: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_authenticationFragment_to_samlFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The "url" key has to match the argument name that the SAML destination reads.
      result.putString("url", this.url)
      return result
    }
  }

  private data class ActionAuthenticationFragmentToChromeCustomTab(
    val uri: Uri
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_authenticationFragment_to_chromeCustomTab

    override fun getArguments(): Bundle {
      val result = Bundle()
      // android.net.Uri implements Parcelable, so this first branch is always the one taken for a
      // Uri; the Serializable and exception branches are never reached.
      if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putParcelable("uri", this.uri as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putSerializable("uri", this.uri as Serializable)
      } else {
        throw UnsupportedOperationException(Uri::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionGlobalOfflineFragment(): NavDirections =
        OnboardingNavGraphDirections.actionGlobalOfflineFragment()

    fun actionAuthenticationFragmentToSamlFragment(url: String): NavDirections =
        ActionAuthenticationFragmentToSamlFragment(url)

    fun actionAuthenticationFragmentToChromeCustomTab(uri: Uri): NavDirections =
        ActionAuthenticationFragmentToChromeCustomTab(uri)

    fun actionGlobalDistrictCodeFragment(): NavDirections =
        OnboardingNavGraphDirections.actionGlobalDistrictCodeFragment()
  }
}
