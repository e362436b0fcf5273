/*
 * Collects a username and new password for a recovery token and submits the reset through
 * ResetPasswordViewModel, shown as full-screen dialog content. newInstance stores the token in the
 * arguments, and onCreate copies it into the view model and subscribes to the view model's events
 * before any view exists. The data-binding layout gets the view model, and the confirm-password
 * field's positive editor action starts the reset. An error shows a dialog and clears two fields;
 * success shows a dialog and then discards the full-screen dialog through the controller captured
 * in onDialogCreated.
 */
package com.galrator.powerui.ui.onboarding.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.powerui.R
import com.galrator.powerui.databinding.FragmentResetPasswordBinding
import com.galrator.powerui.fragments.FullScreenDialogContent
import com.galrator.powerui.fragments.FullScreenDialogController
import com.galrator.powerui.utils.Dialogs
import com.galrator.powerui.utils.TextViews
import com.galrator.powerui.views.state.StatefulConstraintLayout

class ResetPasswordFragment : Fragment(), FullScreenDialogContent {

    private var viewModel: ResetPasswordViewModel? = null
    /**
     * Stays null until onDialogCreated runs; if success arrives before that, the discard call does
     * nothing.
     */
    private var dialogController: FullScreenDialogController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the same view model survives configuration changes; the
        // token is copied from the arguments again on each onCreate.
        viewModel = ViewModelProviders.of(this).get(ResetPasswordViewModel::class.java).apply {
            token = arguments?.getString(EXTRA_RECOVERY_TOKEN)
        }

        subscribeToViewModel()

        AnalyticsUtils.recordScreenView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentResetPasswordBinding.inflate(inflater, container, false)

        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData expressions in the layout would not update the
        // views.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the confirm field's keyboard action submits; the listener built by
        // TextViews.makePositiveEditorActionListener calls resetPassword.
        view.findViewById<TextInputEditText>(R.id.confirmPasswordTextInput).setOnEditorActionListener(
                TextViews.makePositiveEditorActionListener {
                    resetPassword()
                }
        )
    }

    override fun onDialogCreated(dialogController: FullScreenDialogController) {
        this.dialogController = dialogController
    }

    private fun resetPassword() {
        // Context is null when the fragment is detached, and the view model then returns without
        // sending a request.
        viewModel?.resetPassword(context) ?: return
    }

    private fun subscribeToViewModel() {
        val viewModel = viewModel ?: return

        // Views are looked up when events arrive, since the view does not exist yet in onCreate
        viewModel.errorEvent.observe(this) { event ->
            val error = event.handle() ?: return@observe

            Dialogs.display(context, error, parentFragmentManager)

            val usernameInput = view?.findViewById<TextInputEditText>(R.id.usernameInput)
            val newPasswordInput = view?.findViewById<TextInputEditText>(R.id.newPasswordTextInput)

            // Clear the username and new password fields
            usernameInput?.text = null
            newPasswordInput?.text = null
        }

        // Null states are skipped; the layout switches between LOADING and CONTENT as the view
        // model sets them.
        viewModel.viewStateLiveData.observe(this) { viewState ->
            viewState ?: return@observe

            val statefulLayout = view?.findViewById<StatefulConstraintLayout>(R.id.statefulLayout)
            statefulLayout?.transition(viewState)
        }

        viewModel.resetPasswordEvent.observe(this) { event ->
            val data = event.handle() ?: return@observe

            Dialogs.display(context, data.icon, data.title, data.message)

            // Closes the full-screen dialog after the result dialog is shown.
            dialogController?.discard()
        }
    }

    companion object {

        private const val EXTRA_RECOVERY_TOKEN = "EXTRA_RECOVERY_TOKEN"

        /**
         * The Bundle gets a capacity of 1 because it holds only the token.
         */
        fun newInstance(recoveryToken: String): ResetPasswordFragment {
            return ResetPasswordFragment().apply {
                arguments = Bundle(1).apply {
                    putString(EXTRA_RECOVERY_TOKEN, recoveryToken)
                }
            }
        }

    }

    /**
     * Close returns true, so the dialog is dismissed; confirm returns false for any click.
     */
    override fun onDiscardClick(dialogController: FullScreenDialogController): Boolean {
        return true
    }

    override fun onConfirmClick(dialogController: FullScreenDialogController): Boolean {
        return false
    }

}
