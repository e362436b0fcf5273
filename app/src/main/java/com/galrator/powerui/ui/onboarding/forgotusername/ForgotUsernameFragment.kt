/*
 * Collects an email address inside a full-screen dialog and asks the activity-scoped
 * OnboardingViewModel to recover the username for it. The view model and its observers are set up
 * in onCreate, before any view exists, so each observer reaches views through nullable fields.
 * Both the keyboard's positive action and the dialog's confirm button go through
 * sendRecoveryEmail. Results come back as view-model events: errors open a dialog, view states
 * drive the stateful layout, and a recovery result closes this dialog and shows its icon, title
 * and message.
 */
package com.galrator.powerui.ui.onboarding.forgotusername

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.powerui.R
import com.galrator.powerui.fragments.FullScreenDialogContent
import com.galrator.powerui.fragments.FullScreenDialogController
import com.galrator.powerui.ui.onboarding.OnboardingViewModel
import com.galrator.powerui.utils.Dialogs
import com.galrator.powerui.utils.TextViews
import com.galrator.powerui.views.state.StatefulConstraintLayout

class ForgotUsernameFragment : Fragment(), FullScreenDialogContent {

    private var dialogController: FullScreenDialogController? = null

    private var statefulLayout: StatefulConstraintLayout? = null
    private var emailRecoverInput: TextInputEditText? = null
    private var viewModel: OnboardingViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to the activity gives every onboarding fragment in that activity the same view
        // model instance and state.
        viewModel = ViewModelProviders.of(requireActivity()).get(OnboardingViewModel::class.java)
        // Observers use the fragment itself as lifecycle owner, so they are registered once per
        // fragment instance rather than once per view.
        subscribeToViewModel()
        AnalyticsUtils.recordScreenView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_forgot_username, container, false)

        emailRecoverInput = view.findViewById(R.id.emailRecoverInput)
        statefulLayout = view.findViewById(R.id.statefulLayout)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keyboard action starts the same request as the dialog's confirm button.
        emailRecoverInput?.setOnEditorActionListener(TextViews.makePositiveEditorActionListener {
            sendRecoveryEmail()
        })
    }

    override fun onDiscardClick(dialogController: FullScreenDialogController): Boolean {
        return true
    }

    override fun onDialogCreated(dialogController: FullScreenDialogController) {
        // Kept so that the recovery-result observer can close the dialog.
        this.dialogController = dialogController
    }

    override fun onConfirmClick(dialogController: FullScreenDialogController): Boolean {
        // Only starts the request; the dialog is closed later, when recoverAccountEvent delivers a
        // result.
        sendRecoveryEmail()
        return true
    }

    private fun sendRecoveryEmail() {
        val viewModel = viewModel ?: return
        // The raw field text is passed on with no trimming or validation here.
        val email = emailRecoverInput?.text.toString()
        viewModel.recoverUsername(context, email)
    }

    private fun subscribeToViewModel() {
        val viewModel = viewModel ?: return

        // A null result from handle() means there is nothing to show, and return@observe leaves
        // only this callback.
        viewModel.errorEvent.observe(this) { event ->
            val error = event.handle() ?: return@observe
            Dialogs.display(context, error, parentFragmentManager)
        }

        // Null view states are skipped, so the layout keeps its current state.
        viewModel.viewStateLiveData.observe(this) { event ->
            statefulLayout?.transition(event ?: return@observe)
        }

        viewModel.recoverAccountEvent.observe(this) { event ->
            val data = event.handle() ?: return@observe
            // The dialog is discarded before the result dialog opens, so the result is not shown
            // on top of the input form.
            dialogController?.discard()
            Dialogs.display(context, data.icon, data.title, data.message)
        }
    }
}
