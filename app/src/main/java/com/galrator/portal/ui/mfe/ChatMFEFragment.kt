/*
 * Shows a web front end in a WebView, opened on the chat page that the navigation arguments name.
 * onCreateView keeps the bound WebView and progress bar. onViewCreated sets up the toolbar, puts
 * the session token cookie on the repository's cookie domain and then loads the front-end domain
 * over https. When a page finishes, the WebViewClient hides the progress bar and calls the page's
 * initAppShell and initMFE with the device locale and mfeType. A shared preference flag marks the
 * chat as in the foreground, unless the arguments set background.
 */
package com.galrator.portal.ui.mfe

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.galrator.common.utils.AccessibilityUtils
import com.galrator.portal.R
import com.galrator.portal.databinding.FragmentMfeChatBinding
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.views.ImageToolbar
import com.galrator.powerui.views.setSupportActionBar
import java.util.Locale

/**
 * The messenger MFE (More → messenger, or a messaging push): the MFE front end in a WebView with
 * the session cookie, opened on the chat page that mfeType names.
 */
class ChatMFEFragment : BaseFragment(false) {

    /**
     * Supplies mfeTitle for the toolbar, mfeType for initMFE and background for the foreground
     * flag.
     */
    private val args: ChatMFEFragmentArgs by navArgs()
    private lateinit var webView: WebView
    private var progressBar: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMfeChatBinding.inflate(inflater, container, false)
        binding.handler = this
        binding.lifecycleOwner = this
        webView = binding.webViews
        progressBar = binding.progressBar
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<ImageToolbar>(R.id.imageToolbar)
        // Ties the toolbar to the navigation controller, so its up button goes back through the
        // graph.
        toolbar.toolbar.setupWithNavController(toolbar.findNavController())
        toolbar.toolbar.title = args.mfeTitle
        AccessibilityUtils.announce(context, args.mfeTitle)
        activity?.setSupportActionBar(toolbar)
        val repository = powerData.mfeSessionUrlRepository
        // With no front-end domain the method stops here, so no cookie is set, no page loads and
        // the progress bar stays shown.
        val frontEndDomain = repository.getFrontEndDomain() ?: return
        CookieManager.getInstance().apply {
            setAcceptThirdPartyCookies(webView, true)
            // The cookie is set before loadUrl, so the first request already carries the session
            // token.
            setCookie(repository.getCookieDomain(), "sessiontoken=${repository.getMfeSessionID()}")
        }
        // JavaScript must be on for the init calls in onPageFinished to run in the page.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar?.visibility = View.GONE
                // Changes the underscore form into a hyphenated tag. For example, en_US becomes
                // en-US.
                val locale = Locale.getDefault().toString().replace("_", "-")
                webView.evaluateJavascript(
                    "initAppShell({locale: \"$locale\"});initMFE({mfe: \"${args.mfeType}\"});", null
                )
            }
        }
        // The flag is set here and again in onResume, so it is true from view creation on.
        if (!args.background) powerData.preferences.isMFEInForeground = true
        webView.loadUrl("https://$frontEndDomain")
    }

    override fun onResume() {
        super.onResume()
        if (!args.background) powerData.preferences.isMFEInForeground = true
    }

    override fun onPause() {
        super.onPause()
        // The flag is cleared on every pause, even for a background chat, so a paused chat never
        // leaves it set.
        powerData.preferences.isMFEInForeground = false
    }
}
