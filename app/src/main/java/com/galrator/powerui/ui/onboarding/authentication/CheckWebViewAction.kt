/*
 * Defers a call to the fragment's checkWebViewAuthentication until the callback is invoked.
 */
package com.galrator.powerui.ui.onboarding.authentication

internal class CheckWebViewAction(private val fragment: AuthenticationFragment) : () -> Unit {
    override fun invoke() {
        fragment.checkWebViewAuthentication()
    }
}
