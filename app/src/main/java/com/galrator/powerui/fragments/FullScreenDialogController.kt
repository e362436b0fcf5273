/*
 * Operations that dialog content can call on its hosting full-screen dialog.
 */
package com.galrator.powerui.fragments

import android.os.Bundle

interface FullScreenDialogController {
    fun setConfirmButtonEnabled(enabled: Boolean)
    fun discard()
    fun confirm(result: Bundle?)
}
