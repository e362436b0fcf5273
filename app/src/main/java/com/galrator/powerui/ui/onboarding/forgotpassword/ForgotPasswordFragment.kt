/*
 * Collects a username and an email inside a full-screen dialog and asks the shared
 * OnboardingViewModel to send a password recovery email. The view model comes from the activity
 * scope in onCreate, where three LiveData observers are also registered. Errors open a dialog,
 * view states drive the stateful layout, and the recovery result dismisses this dialog and then
 * shows its icon, title and message. Sending can start from the email field's keyboard action or
 * from the confirm button.
 */
package com.galrator.powerui.ui.onboarding.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.powerui.fragments.FullScreenDialogContent
import com.galrator.powerui.fragments.FullScreenDialogController
import com.galrator.powerui.ui.onboarding.OnboardingViewModel
import com.galrator.powerui.utils.Dialogs
import com.galrator.powerui.utils.TextViews
import com.galrator.powerui.views.state.StatefulConstraintLayout
import com.galrator.powerui.R

/**
 * Launches a dialog that collects basic information to send password recovery email to district
 */
class ForgotPasswordFragment : Fragment(), FullScreenDialogContent {
    /**
     * Shared with the other onboarding fragments under the same activity; it stays null until
     * onCreate runs.
     */
    private var viewModel: OnboardingViewModel? = null
    /**
     * Kept from onDialogCreated so the recovery observer can dismiss the dialog; it is null before
     * that call.
     */
    private var dialogController: FullScreenDialogController? = null

    private var usernameRecoverInput: TextView? = null
    private var emailRecoverInput: TextView? = null
    private var statefulLayout: StatefulConstraintLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProviders.of(requireActivity()).get(OnboardingViewModel::class.java)
        subscribeToViewModel()
        AnalyticsUtils.recordScreenView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_forgot_password, container, false)
        // Views are looked up here, right after inflation, so they already exist when
        // onViewCreated attaches the listener.
        emailRecoverInput = view.findViewById<TextView>(R.id.emailRecoverInput)
        usernameRecoverInput = view.findViewById<TextView>(R.id.usernameRecoverInput)
        statefulLayout = view.findViewById(R.id.statefulLayout)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup the keyboard action listener that starts to send the password recovery email
        TextViews.makePositiveEditorActionListener(block = { sendRecoveryEmail() })
            .also {
                // Only the email field, not the username field, starts the send from the keyboard.
                emailRecoverInput?.setOnEditorActionListener(it)
            }
    }

    override fun onDialogCreated(dialogController: FullScreenDialogController) {
        this.dialogController = dialogController
    }

    override fun onDiscardClick(dialogController: FullScreenDialogController): Boolean {
        // Do nothing
        return true
    }

    override fun onConfirmClick(dialogController: FullScreenDialogController): Boolean {
        sendRecoveryEmail()
        // Returns true at once; the recovery result arrives later through recoverAccountEvent.
        return true
    }

    private fun sendRecoveryEmail() {
        val viewModel = viewModel ?: return
        // Both fields are passed as typed, even when empty, because this method does no checking.
        val username = usernameRecoverInput?.text.toString()
        val email = emailRecoverInput?.text.toString()
        viewModel.sendPasswordRecoveryEmail(
            context = context,
            username = username,
            email = email
        )
    }

    private fun subscribeToViewModel() {
        val viewModel = viewModel ?: return
        // Every observer uses the fragment as its lifecycle owner, so each one stops receiving
        // events along with the fragment.
        viewModel.errorEvent.observe(
            this,
            Observer { event ->
                val error = event.handle() ?: return@Observer
                Dialogs.display(context, error, parentFragmentManager)
            }
        )
        viewModel.viewStateLiveData.observe(
            this,
            Observer { state ->
                if (state == null) return@Observer
                statefulLayout?.transition(state)
            }
        )
        viewModel.recoverAccountEvent.observe(
            this,
            Observer { recoveryEvent ->
                val data = recoveryEvent.handle() ?: return@Observer
                // Discard the dialog before showing the recovery result
                dialogController?.discard()
                Dialogs.display(
                    context,
                    data.icon,
                    data.title,
                    data.message
                )
            }
        )
    }
}
