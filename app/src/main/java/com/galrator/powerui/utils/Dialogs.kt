/*
 * Shows app-wide alert dialogs through one singleton that keeps a single tracked dialog on screen.
 * Builders come from makeSimpleDialogBuilder or the caller and end in display(builder), which
 * shows them on the UI thread and stores the result in current. The overloads for plain messages,
 * text input and PowerError build a dialog, add buttons, show it and then log it with
 * AnalyticsUtils. For errors, the title, message and neutral button depend on whether the error is
 * an SSL failure, has a cause, or is one of two FacadeError kinds.
 */
package com.galrator.powerui.utils

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galrator.common.R
import com.galrator.common.error.FacadeError
import com.galrator.common.runOnUiThread
import com.galrator.common.PowerError
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.common.utils.AppUtils
import com.galrator.common.utils.NetworkConnectionUtils
import com.galrator.powerdata.PowerData
import com.galrator.powerui.fragments.ErrorDetailsFragment
import com.galrator.powerui.fragments.FullScreenDialogFragment
import java.io.PrintWriter
import java.io.StringWriter
import timber.log.Timber

object Dialogs {

    /**
     * Groups the three optional values a simple dialog can show.
     */
    data class Data(
        val icon: Drawable? = null,
        val title: String? = null,
        val message: String? = null
    )

    /**
     * The dialog last shown by display(builder). It is written inside runOnUiThread and reset by
     * the OK and Cancel handlers in makeSimpleDialogBuilder; otherwise isShowing tells whether it
     * still blocks new dialogs.
     */
    private var current: AlertDialog? = null

    /**
     * Lazy, so PowerData.getInstance() runs only when a support email or the login URL is first
     * needed.
     */
    private val powerData: PowerData by lazy { PowerData.getInstance() }

    fun display(dialogBuilder: MaterialAlertDialogBuilder) =
        runOnUiThread {
            // Show our dialog if we aren't already showing one.
            val currentDialog = current
            // A builder that arrives while another tracked dialog is visible is dropped, not
            // queued, so a second error shown at the same moment is lost.
            if (currentDialog == null || !currentDialog.isShowing)
                current = dialogBuilder.show()
        }

    fun display(context: Context?, icon: Drawable? = null, title: String? = null, message: String? = null) {
        // Nothing is shown or logged when the builder is null, which happens for a null context or
        // when title and message are both null.
        makeSimpleDialogBuilder(context, icon = icon, title = title, message = message)?.let { builder ->
            display(builder)
            // Log dialogue presentations with the analytics service.
            AnalyticsUtils.recordDialogue("$title Dialogue", "$message Dialogue")
        }
    }

    /**
     * Asks for one line of text. The callback runs only when OK is tapped, so a dialog dismissed
     * another way never calls it.
     */
    fun display(context: Context?, title: String, callback: (String) -> Unit) {
        // Timber.e returns Unit, so this elvis both logs and returns from the function.
        context ?: return Timber.e("Attempted to display a dialog, but the context was null.")
        val input = EditText(context)
        input.inputType = InputType.TYPE_CLASS_TEXT
        // Analytics is recorded below even when display() skips this dialog because another is
        // showing.
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setView(input)
            .setPositiveButton(R.string.global_ok) { _, _ ->
                callback(input.text.toString())
            }
            .also { display(it) }
        // Log dialogue presentations with the analytics service.
        AnalyticsUtils.recordDialogue("$title Dialogue")
    }

    fun display(context: Context?, error: PowerError, fragmentManager: FragmentManager? = null, configurationHandler: ((MaterialAlertDialogBuilder) -> Unit)? = null) {
        Timber.d("Displaying dialog for error: ${error::class.java.name}")
        // Treated as not debug when there is no context.
        val debug = context?.let { AppUtils.isDebug(it) } ?: false
        val cause = error.cause
        val title =
            if (NetworkConnectionUtils.isSslException(error)) context?.getString(com.galrator.powerdata.R.string.http_security_type_unsecured_title)
            else {
                // A cause with no localized title gets the generic unknown-error title, e.g. an
                // IOException cause with a null title. An InterruptedException cause keeps
                // localizedTitle, which may be null.
                if (cause != null && error.localizedTitle == null && cause !is InterruptedException) {
                    context?.getString(R.string.global_unknown_error)
                } else {
                    error.localizedTitle
                }
            }
        var message = error.localizedDescription
        if (NetworkConnectionUtils.isSslException(error)) {
            // For SSL failures the localized description is replaced by the unsecured-connection
            // text, filled in with the your-district string.
            message = context?.getString(com.galrator.powerdata.R.string.http_security_type_unsecured_message, context.getString(R.string.global_your_district))
        } else if (debug && title == null && message == null) {
            // Logged only in debug builds; with both texts null the builder below comes back null
            // and the method returns.
            Timber.e(error.cause, "Dialog attempted to display with unlocalized error!")
        }
        val builder = makeSimpleDialogBuilder(context, title = title, message = message) ?: return

        // The branches are checked in order (SSL, then cause with a fragment manager, then the
        // FacadeError kinds), and at most one neutral button is added.
        if (NetworkConnectionUtils.isSslException(error)) {
            Timber.e(error, "Error Event: $cause")
            if (fragmentManager != null) {
                // The details page shows error.message as text, which becomes "null" when the
                // message is null.
                builder.setNeutralButton(R.string.global_details) { _, _ ->
                    // Display the full screen dialog with the generated details page.
                    FullScreenDialogFragment.display(
                        FullScreenDialogFragment.Options(
                            fragment = ErrorDetailsFragment.newInstance(error.message.toString()),
                            rightButtonText = context?.getString(R.string.global_email_galrator),
                            themeId = com.galrator.powerui.R.style.Theme_GalraTor_Dialog_FullScreen
                        ), fragmentManager
                    )
                }
            } else if (context != null) {
                // Without a fragment manager, the neutral button sends a support email with a
                // fixed subject and the same unsecured-connection text.
                builder.setNeutralButton(R.string.global_contact_support) { _, _ ->
                    context.let { safeContext ->
                        powerData.supportRepository.sendSupportEmail(
                                safeContext,
                                "Unable to Connect to GalraTor SIS",
                                customInfo = safeContext.getString(com.galrator.powerdata.R.string.http_security_type_unsecured_message, context.getString(R.string.global_your_district))
                        )
                    }
                }
            }
        } else if (cause != null && fragmentManager != null) {
            // Logged when the dialog is built, before the user taps anything.
            Timber.e(cause, "Error Event: $cause")
            builder.setNeutralButton(R.string.global_details) { _, _ ->
                // Generate a detailed troubleshooting page from the cause and its stack trace.
                val sb = StringBuilder()
                // The report is built only on tap: the cause's toString, a blank line, then its
                // full stack trace printed into a StringWriter.
                sb.append(cause.toString()).append("\n").append("\n")
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                cause.printStackTrace(pw)
                sb.append(sw.toString())
                val details = sb.toString()

                // Display the full screen dialog with the generated details page.
                FullScreenDialogFragment.display(
                    FullScreenDialogFragment.Options(
                        fragment = ErrorDetailsFragment.newInstance(details),
                        rightButtonText = context?.getString(R.string.global_email_galrator),
                        themeId = com.galrator.powerui.R.style.Theme_GalraTor_Dialog_FullScreen
                    ), fragmentManager
                )
            }
        } else if (error is FacadeError.ExternalDependency || error is FacadeError.Unknown) {
            // Reached by these two kinds when the error is not SSL and does not have both a cause
            // and a fragment manager.
            builder.setNeutralButton(R.string.global_contact_support) { _, _ ->
                sendProblemSyncingEmail(context, error)
            }
        }
        // Runs after the default buttons are set, so the caller can add or replace them before the
        // dialog is shown.
        configurationHandler?.invoke(builder)
        display(builder)
        // Log dialogue presentations with the analytics service.
        AnalyticsUtils.recordDialogue("$title Dialogue", "$message Dialogue")
    }

    /**
     * Does nothing without a context; customInfo is the error's localized description, which may
     * be null.
     */
    private fun sendProblemSyncingEmail(context: Context?, error: PowerError) {
        context ?: return
        powerData.supportRepository.sendSupportEmail(
            context,
            subject = "Problem Syncing Data with GalraTor Mobile for Android",
            customInfo = error.localizedDescription
        )
    }

    fun onClickDialogOptionsOpenSISLogin(context: Context) {
        // The page opened is the login repository's server URL with "/public" appended.
        val uri = Uri.parse("${powerData.loginRepository.sisServerURL}/public")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }

    fun makeSimpleDialogBuilder(
        context: Context?,
        icon: Drawable? = null,
        title: String? = null,
        message: String? = null,
        messageHtml: CharSequence? = null
    ): MaterialAlertDialogBuilder? {
        // Returns null when there is no context or when title, message and messageHtml are all
        // null. The inner return leaves the function directly.
        return if (context == null || (title == null && message == null && messageHtml == null)) {
            Timber.e("Attempted to display a dialog, but the context was null or the message was invalid.")
            return null
        } else {
            // Only a title equal to error_rest_12_title gets Cancel and Change buttons; any other
            // title, or none, gets a single OK.
            if (title == null || title != context.getString(R.string.error_rest_12_title)) {
                MaterialAlertDialogBuilder(context)
                        .setIcon(icon)
                        .setTitle(title)
                        .setMessage(message ?: messageHtml)
                        .setPositiveButton(R.string.global_ok) { _, _ ->
                            current = null
                        }
            } else {
                // Change opens the SIS login page without resetting current; display() then relies
                // on isShowing being false once this dialog is dismissed.
                MaterialAlertDialogBuilder(context)
                        .setIcon(icon)
                        .setTitle(title)
                        .setMessage(message ?: messageHtml)
                        .setNegativeButton(R.string.global_cancel) { _, _ ->
                            current = null
                        }
                        .setPositiveButton(R.string.global_change) { _, _ ->
                            onClickDialogOptionsOpenSISLogin(context)
                        }
            }
        }
    }

}
