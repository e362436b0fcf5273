package com.galrator.powerui.views.web

import android.content.Context
import android.util.AttributeSet

/**
 * A StatefulWebView for displaying a sample bulletin page loaded from the app's assets.
 */
class BulletinView : StatefulWebView {
    /**
     * Required Constructors
     */
    constructor(context: Context) : this(context, null, 0, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Lets the embedded web view scroll long content with a visible vertical scrollbar.
     */
    init {
        /**
         * Scrolling Configurations
         */
        webView.isScrollContainer = true
        webView.isVerticalScrollBarEnabled = true
    }

    /**
     * Our markup, an .html file in the assets/ directory
     */
    override val markup: String by lazy {
        // Loaded from assets by file name on first access; a missing file throws when markup is
        // first read.
        resources.assets.open("bulletin-markup-exemplar.html")
                .bufferedReader()
                .use { it.readText() }
    }
}
