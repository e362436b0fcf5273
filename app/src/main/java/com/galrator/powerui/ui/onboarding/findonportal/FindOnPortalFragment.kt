/*
 * Shows a fixed full-screen dialog page of directions to the portal. It records a screen view on
 * creation and inflates a static layout, with no view model or state.
 */
package com.galrator.powerui.ui.onboarding.findonportal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.powerui.R
import com.galrator.powerui.fragments.FullScreenDialogContent
import com.galrator.powerui.fragments.FullScreenDialogController

/**
 * Launches a dialog that tells where to go on the GalraTor portal.
 */
class FindOnPortalFragment : Fragment(), FullScreenDialogContent {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsUtils.recordScreenView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding_find_on_portal, container, false)
    }

    /**
     * The controller is not kept, because nothing here dismisses the dialog itself.
     */
    override fun onDialogCreated(dialogController: FullScreenDialogController) {
        // Do nothing
    }

    /**
     * Returns false while discard returns true, so only the discard action closes this dialog.
     */
    override fun onConfirmClick(dialogController: FullScreenDialogController): Boolean {
        // Do nothing
        return false
    }

    override fun onDiscardClick(dialogController: FullScreenDialogController): Boolean {
        // Do nothing
        return true
    }

}
