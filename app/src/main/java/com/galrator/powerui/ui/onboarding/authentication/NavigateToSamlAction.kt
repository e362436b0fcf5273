/*
 * Navigates from the authentication screen to the SAML screen when invoked as a callback, going
 * through navigateSafe on the fragment's NavController.
 */
package com.galrator.powerui.ui.onboarding.authentication

import androidx.navigation.fragment.findNavController

import com.galrator.powerui.utils.extensions.navigateSafe

import java.net.URL

internal class NavigateToSamlAction(
    private val samlUrl: URL,
    private val fragment: AuthenticationFragment
) : () -> Unit {
    override fun invoke() {
        // The URL is turned into a String because the SAML direction only accepts a String
        // argument.
        val action = AuthenticationFragmentDirections.actionAuthenticationFragmentToSamlFragment(samlUrl.toString())
        fragment.findNavController().navigateSafe(action)
    }
}
