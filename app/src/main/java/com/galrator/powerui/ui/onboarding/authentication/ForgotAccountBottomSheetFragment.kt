/*
 * A bottom sheet that offers three account-recovery choices from a NavigationView menu. Choosing
 * the username or password item opens the matching forgot-flow fragment in a full-screen dialog,
 * while the student item shows a plain informational dialog. Each handled choice starts its
 * follow-up and then closes the sheet. A screen view is recorded when the sheet is created.
 */
package com.galrator.powerui.ui.onboarding.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.ContextThemeWrapper

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationView
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.powerui.R
import com.galrator.powerui.fragments.FullScreenDialogFragment
import com.galrator.powerui.ui.onboarding.forgotpassword.ForgotPasswordFragment
import com.galrator.powerui.ui.onboarding.forgotusername.ForgotUsernameFragment
import com.galrator.powerui.utils.Dialogs
import com.galrator.powerui.utils.Drawables

class ForgotAccountBottomSheetFragment : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsUtils.recordScreenView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflating through a clone wrapped in the onboarding theme makes the layout resolve its
        // theme attributes from that theme instead of the host activity's.
        val contextThemeWrapper = ContextThemeWrapper(activity, R.style.Theme_GalraTor_Onboarding)
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        return localInflater
            .inflate(R.layout.fragment_recover_account_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navigationView = view.findViewById<NavigationView>(R.id.navigationView)
        navigationView.setNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.recoverUsernameParent -> onClickRecoverUsername()
                R.id.resetPasswordParent -> onClickResetPassword()
                R.id.resetBothStudent -> onClickResetBoth()
                else -> return@setNavigationItemSelectedListener false
            }
            true
        }
    }

    private fun onClickRecoverUsername() {
        val title = getString(R.string.onboarding_forgotaccountbottomsheet_parent_username)
        val options = FullScreenDialogFragment.Options(
            fragment = ForgotUsernameFragment(),
            title = title,
            themeId = R.style.Theme_GalraTor_Onboarding_Dialog_FullScreen
        )
        // The full-screen dialog is shown through parentFragmentManager before dismiss, so it is
        // added while this sheet is still attached and the manager can still be reached.
        FullScreenDialogFragment.display(options, parentFragmentManager)
        // This path records a second screen view for this sheet; the password path does not record
        // one.
        AnalyticsUtils.recordScreenView(this)
        dismiss()
    }

    private fun onClickResetPassword() {
        val title = getString(R.string.onboarding_forgotaccountbottomsheet_parent_password)
        val options = FullScreenDialogFragment.Options(
            fragment = ForgotPasswordFragment(),
            title = title,
            themeId = R.style.Theme_GalraTor_Onboarding_Dialog_FullScreen
        )
        FullScreenDialogFragment.display(options, parentFragmentManager)
        dismiss()
    }

    private fun onClickResetBoth() {
        // If there is no context, nothing is shown and the sheet stays open.
        context?.let { ctx ->
            Dialogs.display(
                context = ctx,
                icon = Drawables.makeCirclePersonDrawable(ctx),
                title = ctx.getString(R.string.onboarding_forgotaccountbottomsheet_student_title),
                message = ctx.getString(R.string.onboarding_forgotaccountbottomsheet_student_message)
            )
            dismiss()
        }
    }
}
