/*
 * Builds an email intent for the given recipients, subject, body and attachments, and starts it
 * through a chooser titled by R.string.global_email.
 */
package com.galrator.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import com.galrator.common.R

object EmailUtils {
    fun createIntent(
        context: Context,
        addresses: Array<String>,
        subject: String? = null,
        body: String = "",
        attachments: ArrayList<Uri>? = null,
    ) {

        // With no attachments it uses SENDTO with a mailto URI, so only email handlers match; one
        // attachment uses SEND and two or more use SEND_MULTIPLE, both accepting any MIME type.
        val action: String = if (attachments.isNullOrEmpty()) Intent.ACTION_SENDTO
        else if (attachments.size == 1) Intent.ACTION_SEND
        else Intent.ACTION_SEND_MULTIPLE

        val intent = Intent(action).apply {
            if (action == Intent.ACTION_SENDTO) data = "mailto:".toUri()
            else type = "*/*"
            putExtra(Intent.EXTRA_EMAIL, addresses)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)

            if (!attachments.isNullOrEmpty()) {
                // SEND_MULTIPLE takes the whole list under EXTRA_STREAM, while SEND takes the
                // single Uri.
                if (action == Intent.ACTION_SEND_MULTIPLE) {
                    putExtra(Intent.EXTRA_STREAM, attachments)
                } else {
                    putExtra(Intent.EXTRA_STREAM, attachments[0])
                }
            }
        }

        context.startActivity(Intent.createChooser(intent, context.getString(R.string.global_email)))
    }
}
