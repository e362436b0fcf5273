/*
 * Shows a screen for emailing feedback through a data-binding layout. onCreateView inflates the
 * binding, hands the layout this fragment as its handler and keeps the toolbar. onViewCreated
 * wires that toolbar to navigation and sets and announces the title. onClickSendFeedback asks the
 * support repository to compose a feedback email without logs.
 */
package com.galrator.portal.ui.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.galrator.common.utils.AccessibilityUtils
import com.galrator.portal.databinding.FragmentSendFeedbackBinding
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.views.ImageToolbar

class SendFeedbackFragment : BaseFragment() {
    /**
     * Set in onCreateView; onViewCreated reads it, so it must run after inflation.
     */
    private lateinit var imageToolbar: ImageToolbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentSendFeedbackBinding.inflate(inflater, container, false)
        val view = binding.root
        binding.handler = this
        // Lets LiveData expressions in the layout refresh while this fragment is active.
        binding.lifecycleOwner = this
        imageToolbar = binding.imageToolbar

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imageToolbar.toolbar.setupWithNavController(findNavController())
        imageToolbar.toolbar.title = imageToolbar.resources.getString(com.galrator.common.R.string.global_email_galrator)
        AccessibilityUtils.announce(
            context,
            resources.getString(com.galrator.common.R.string.global_email_galrator)
        )
    }

    fun onClickSendFeedback() {
        // When the fragment is detached the context is null, and no email is requested.
        context?.let {
            powerData.supportRepository.sendSupportEmail(
                context = it,
                subject = " Feedback: GalraTor Mobile",
                sendLogs = false
            )
        }
    }
}
