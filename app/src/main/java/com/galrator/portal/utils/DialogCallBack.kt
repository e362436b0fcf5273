/*
 * A caller implements this to react to dialog button presses.
 */
package com.galrator.portal.utils

import android.content.DialogInterface

interface DialogCallBack {
    fun onDialogButtonClicked(dialogButtonType: DialogButtonType, dialog: DialogInterface)
}
