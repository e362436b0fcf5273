/*
 * Shows the user-type prompt builder it was given when invoked; the builder is configured
 * beforehand, and each call shows a new dialog from it.
 */
package com.galrator.powerui.ui.onboarding.authentication

import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class PromptUserTypeDialogAction(
    private val dialogBuilder: MaterialAlertDialogBuilder
) : () -> Unit {
    override fun invoke() {
        dialogBuilder.show()
    }
}
