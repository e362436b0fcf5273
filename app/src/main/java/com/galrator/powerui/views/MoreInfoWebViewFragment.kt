/*
 * The message passed to the constructor is kept in the arguments bundle rather than a field, since
 * arguments are what the fragment manager saves with the fragment. The page renders once the view
 * exists. Returning true from both click callbacks lets the full-screen dialog dismiss itself on
 * either button.
 */
package com.galrator.powerui.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.galrator.powerui.R
import com.galrator.powerui.fragments.FullScreenDialogContent
import com.galrator.powerui.fragments.FullScreenDialogController

/**
 * Full-screen dialog content showing a message (HTML or text) that the district or school set.
 * Both dialog buttons close it.
 */
class MoreInfoWebViewFragment @JvmOverloads constructor(message: String? = null) : Fragment(), FullScreenDialogContent {

    init {
        arguments = bundleOf(ARG_MESSAGE to message)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_more_info_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing message becomes an empty string, so a null never reaches the web view.
        val message = arguments?.getString(ARG_MESSAGE).orEmpty()
        // With no base URL, relative links in the message have nothing to resolve against. Plain
        // text is parsed as HTML too, so its line breaks collapse.
        view.findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, message, "text/html", "UTF-8", null)
    }

    /**
     * Nothing needs setting up, since neither dialog button depends on this content's state.
     */
    override fun onDialogCreated(dialogController: FullScreenDialogController) {}

    override fun onConfirmClick(dialogController: FullScreenDialogController): Boolean = true

    override fun onDiscardClick(dialogController: FullScreenDialogController): Boolean = true

    companion object {
        private const val ARG_MESSAGE = "message"
    }
}
