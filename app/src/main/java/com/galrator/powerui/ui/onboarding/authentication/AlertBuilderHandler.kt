/*
 * Builds and shows a non-cancelable Material alert for an AuthenticationHelper.AlertType, and is
 * written as a three-argument function type so it can be handed over wherever that callback shape
 * is expected. Each case picks its own title, message and buttons, reading district fields from
 * the District and strings from the context or the AuthenticationFragment. The two listeners go to
 * the positive button and, in the CANADA case only, to the negative button.
 */
package com.galrator.powerui.ui.onboarding.authentication

import android.content.Context
import android.content.DialogInterface

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galrator.powerdata.models.service.District
import com.galrator.powerui.R
import com.galrator.powerui.utils.AuthenticationHelper
import com.galrator.powerui.utils.Drawables

internal class AlertBuilderHandler(
    private val ctx: Context, private val district: District, private val fragment: AuthenticationFragment
) : (AuthenticationHelper.AlertType, DialogInterface.OnClickListener?, DialogInterface.OnClickListener?) -> Unit {
    override fun invoke(
        alertType: AuthenticationHelper.AlertType,
        canadaYesListener: DialogInterface.OnClickListener?,
        canadaNoListener: DialogInterface.OnClickListener?,
    ) {
        // A fresh builder is made on every call, so no title, message or button from an earlier
        // alert carries over.
        val alertBuilder = MaterialAlertDialogBuilder(ctx)
        when (alertType) {
            AuthenticationHelper.AlertType.NOT_SUPPORTED -> {
                alertBuilder.setTitle(R.string.authentication_helper_not_supported_title)
                    .setMessage(R.string.authentication_helper_not_supported_message)
                    .setPositiveButton(com.galrator.common.R.string.global_ok, canadaYesListener)
            }
            AuthenticationHelper.AlertType.SIS_UPDATE_REQUIRED_FOR_UC -> {
                // When apiVersion is null, the literal "Unknown" is put into the message; despite
                // the variable name, it never becomes the dialog title.
                val title = district.apiVersion ?: "Unknown"
                val message = ctx.getString(R.string.authentication_helper_sis_update_required_for_uc_message, title)
                alertBuilder.setTitle(R.string.authentication_helper_sis_update_required_for_uc_title)
                    .setMessage(message)
                    .setPositiveButton(com.galrator.common.R.string.global_ok, canadaYesListener)
            }
            AuthenticationHelper.AlertType.NOT_SUPPORTED_ALLOWS_ACCESS -> {
                // Only the fallback "your district" text is uppercased; a non-null district name
                // goes into the message exactly as stored.
                val districtText = (district.name ?: fragment.getString(com.galrator.powerdata.R.string.http_security_type_partial_your_district).uppercase())
                val message = fragment.getString(R.string.authentication_helper_not_supported_allows_access_message, districtText)
                alertBuilder.setTitle(R.string.authentication_helper_not_supported_allows_access_title)
                    .setMessage(message)
                    .setPositiveButton(com.galrator.common.R.string.global_ok, canadaYesListener)
            }
            // This is the only case with two buttons: Yes runs canadaYesListener and No runs
            // canadaNoListener.
            AuthenticationHelper.AlertType.CANADA -> {
                alertBuilder.setIcon(Drawables.makeCircleLocationOnDrawable(ctx))
                    .setTitle(R.string.authentication_helper_canada_title)
                    .setMessage(R.string.authentication_helper_canada_message)
                    .setPositiveButton(com.galrator.common.R.string.global_yes, canadaYesListener)
                    .setNegativeButton(com.galrator.common.R.string.global_no, canadaNoListener)
            }
            else -> Unit
        }
        // Back presses and outside taps can't close the alert, so the user has to leave through a
        // button; a button with a null listener still closes the dialog.
        alertBuilder.setCancelable(false)
        alertBuilder.show()
    }
}
