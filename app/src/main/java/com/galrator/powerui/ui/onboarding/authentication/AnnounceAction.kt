/*
 * Wraps an accessibility announcement of a fixed string as a no-argument callback, using the
 * fragment's current context at the moment it runs.
 */
package com.galrator.powerui.ui.onboarding.authentication

import com.galrator.common.utils.AccessibilityUtils

internal class AnnounceAction(
    private val fragment: AuthenticationFragment, private val announcementString: String
) : () -> Unit {
    override fun invoke() {
        AccessibilityUtils.announce(fragment.context, announcementString)
    }
}
