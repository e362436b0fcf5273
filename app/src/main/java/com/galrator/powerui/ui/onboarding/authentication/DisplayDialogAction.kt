/*
 * Shows a Material dialog builder that was configured beforehand; each call to show() creates and
 * shows a new dialog from that same builder.
 */
package com.galrator.powerui.ui.onboarding.authentication

import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class DisplayDialogAction(
    private val dialogBuilder: MaterialAlertDialogBuilder
) : () -> Unit {
    override fun invoke() {
        dialogBuilder.show()
    }
}
