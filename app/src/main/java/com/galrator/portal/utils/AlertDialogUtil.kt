/*
 * Shows modal Material dialogs and reports which button was pressed through a DialogCallBack.
 * Because neither dialog can be cancelled, a button press is the only way to close it, so the
 * callback always fires.
 */
package com.galrator.portal.utils

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galrator.common.R

fun alertDialogWithTwoButtons(context: Context, title: String, message: String,
                              dialogCallBack: DialogCallBack) {
    // An empty message becomes the shared error description; any non-empty text, even whitespace
    // only, is shown as given.
    var msg: String? = message
    if (message.isEmpty()) {
        msg = context.getString(R.string.error_text_alert_description)
    }
    MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton(R.string.global_retry) { dialog,
                                                        which -> dialogCallBack.onDialogButtonClicked(DialogButtonType.Positive, dialog) }
            .setNegativeButton(R.string.global_cancel) { dialog,
                                                         which -> dialogCallBack.onDialogButtonClicked(DialogButtonType.Negative, dialog) }
            .setCancelable(false)
            .show()
}

fun alertDialogWithSingleButton(context: Context, title: String, message: String,
                                dialogCallBack: DialogCallBack) {
    // Unlike the two-button version, this does not replace an empty message, so an empty body is
    // shown blank.
    MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.global_ok) { dialog,
                                                     which -> dialogCallBack.onDialogButtonClicked(DialogButtonType.Positive, dialog) }
            .setCancelable(false)
            .show()
}
