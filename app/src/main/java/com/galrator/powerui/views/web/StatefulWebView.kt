/*
 * Hosts a full-size WebView inside a state-driven frame layout and renders HTML that subclasses
 * provide as `markup`, optionally filled in with caller data. The WebView's client switches the
 * view to LOADING when a page starts, then to CONTENT once it finishes. Size is rechecked after
 * each finished page and on some size changes; both paths request a new layout. Links the user
 * follows are handed to other apps instead of loading inside the view.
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
import android.widget.FrameLayout

import com.galrator.powerui.R
import com.galrator.powerui.views.state.StatefulFrameLayout
import com.galrator.powerui.views.state.ViewState

abstract class StatefulWebView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyle: Int = 0, defStyleRes: Int = 0)
    : StatefulFrameLayout(context, attrs, defStyle, defStyleRes) {

    abstract val markup: String
    protected val webView = WebView(context)

    init {
        webView.id = R.id.webView
        webView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        webView.isScrollContainer = false
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        // Scales a base size of 20 by the user's font scale, so a font scale of 1.3 gives 26.
        webView.settings.defaultFontSize = (20 * context.resources.configuration.fontScale).toInt()
        webView.setPadding(0, 0, 0, 0)
        webView.setInitialScale(1)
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

            // Every navigation is sent out as an ACTION_VIEW intent, and returning true keeps the
            // WebView on its current page.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val intent = Intent(Intent.ACTION_VIEW, request?.url)
                try {
                    view?.context?.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No app can open the link; ignore it
                }
                return true
            }
        }
        addView(webView)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Recalculates outside a layout pass, and also during one whenever either dimension is
        // zero.
        if (!isInLayout || (h == 0 || w == 0)) {
            recalculateSize()
        }
    }

    fun loadData(data: String) {
        // `markup` is used as a format string, so each %s takes `data` and any literal percent
        // sign in it must be written as %%.
        val curatedMarkup = String.format(markup, data)
        webView.loadDataWithBaseURL(null, curatedMarkup, "text/html", "UTF-8", null)
    }

    fun loadData() {
        webView.loadDataWithBaseURL(null, markup, "text/html", "UTF-8", null)
    }

    private fun recalculateSize() {
        // The script's result is ignored; the callback only runs once the page has evaluated it,
        // and then asks for a new layout.
        webView.evaluateJavascript("document.body.getBoundingClientRect()") {
            requestLayout()
        }
    }
}
