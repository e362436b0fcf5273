/*
 * Shows the error text passed in through its arguments and, when the full-screen dialog is
 * confirmed, sends that text in a support e-mail. newInstance stores the text under
 * BUNDLE_DETAILS, and errorDetails reads it lazily, using an empty string when the arguments or
 * the key are absent.
 */
package com.galrator.powerui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrator.powerui.R

/**
 * Fragment showing error details, with the option to send them to support by e-mail
 */
class ErrorDetailsFragment : BaseFragment(), FullScreenDialogContent {
    /**
     * Being lazy, the value is read on first use, after the framework has attached the arguments.
     */
    private val errorDetails by lazy {
        arguments?.getString(BUNDLE_DETAILS) ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.errorTextView).text = errorDetails
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_error_details, container, false)
    }

    override fun onDialogCreated(dialogController: FullScreenDialogController) {
    }

    override fun onConfirmClick(dialogController: FullScreenDialogController): Boolean {
        // Returning true dismisses the dialog after the e-mail is requested.
        onClickEmail()
        return true
    }

    @Suppress("FunctionOnlyReturningConstant")
    override fun onDiscardClick(dialogController: FullScreenDialogController): Boolean {
        return true
    }

    private fun onClickEmail() {
        // Without a context no e-mail is sent, but the confirm click still dismisses the dialog.
        val ctx = context ?: return
        val supportRepository = powerData.supportRepository
        supportRepository.sendSupportEmail(ctx,
            "Unable to Connect to GalraTor SIS",
            customInfo = errorDetails
        )
    }

    companion object {
        private const val BUNDLE_DETAILS = "BUNDLE_DETAILS"

        /**
         * Passing the text through arguments rather than a constructor lets it survive when the
         * framework re-creates the fragment.
         */
        fun newInstance(details: String = ""): ErrorDetailsFragment {
            return ErrorDetailsFragment().apply {
                this.arguments = makeArgumentsBundle(details)
            }
        }

        private fun makeArgumentsBundle(details: String): Bundle {
            return Bundle().apply {
                putString(BUNDLE_DETAILS, details)
            }
        }
    }
}
