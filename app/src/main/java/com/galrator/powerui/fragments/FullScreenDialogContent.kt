package com.galrator.powerui.fragments

/**
 * This represents the content inside the full screen dialog.
 */
interface FullScreenDialogContent {
    /**
     * Called once the dialog exists, giving the content a controller to drive its buttons and
     * result.
     */
    fun onDialogCreated(dialogController: FullScreenDialogController)

    /**
     * @return `true` if the dialog should be dismissed, `false` if the dialog should remain open.
     */
    fun onConfirmClick(dialogController: FullScreenDialogController): Boolean

    /**
     * @return `true` if the dialog should be dismissed, `false` if the dialog should remain open.
     */
    fun onDiscardClick(dialogController: FullScreenDialogController): Boolean
}
