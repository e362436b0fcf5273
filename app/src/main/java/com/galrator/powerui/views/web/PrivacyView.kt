/*
 * Shows a privacy text, read from a raw resource, in a web view and drives the inherited view
 * state from page events: LOADING when a page starts, CONTENT once it finishes and a layout pass
 * is requested. Tapped links whose host contains the vendor name load inside the view; all others
 * are handed to an external activity.
 */
package com.galrator.powerui.views.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.galrator.powerui.R
import com.galrator.powerui.views.state.ViewState

class PrivacyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                            defStyle: Int = 0, defStyleRes: Int = 0)
    : StatefulWebView(context, attrs, defStyle, defStyleRes) {

    /**
     * Read once, on first access, as the whole resource text; the use block closes the reader
     * afterwards.
     */
    override val markup by lazy {
        resources.openRawResource(R.raw.privacy).bufferedReader().use { it.readText() }
    }

    init {
        webView.isScrollContainer = true
        webView.isVerticalScrollBarEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                transition(ViewState.LOADING)
            }
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                recalculateSize()
                transition(ViewState.CONTENT)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Links on the vendor's own host stay in the view; anything else opens externally
                if (request?.url?.host?.contains("portalvendor.example") == true) {
                    return false
                }

                val intent = Intent(Intent.ACTION_VIEW, request?.url)
                try {
                    view?.context?.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app can handle this link
                }
                // Returning true stops the web view loading the URL, even when no app could open
                // it.
                return true
            }
        }
    }

    private fun recalculateSize() {
        // The script's result is ignored; the callback only serves to call requestLayout after
        // evaluation, so the view measures itself again.
        webView.evaluateJavascript("document.body.getBoundingClientRect()") {
            requestLayout()
        }
    }
}
