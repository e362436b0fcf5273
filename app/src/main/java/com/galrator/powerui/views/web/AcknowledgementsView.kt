package com.galrator.powerui.views.web

import android.content.Context
import android.util.AttributeSet
import com.galrator.powerui.R

/**
 * A StatefulWebView for displaying acknowledgements, loaded from a local resource in the /raw
 * resource directory.
 */
class AcknowledgementsView : StatefulWebView {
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
     * Our markup, read in as a String
     */
    override val markup: String by lazy {
        // Read once on first access and cached; use closes the stream even when reading fails.
        resources.openRawResource(R.raw.acknowledgements)
                .bufferedReader()
                .use { it.readText() }
    }
}
