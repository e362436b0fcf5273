/*
 * Supplies the base view's markup by reading an HTML asset on first access and caching the text.
 */
package com.galrator.powerui.views.web

import android.content.Context
import android.util.AttributeSet

class TeacherCommentView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyle: Int = 0, defStyleRes: Int = 0)
    : StatefulWebView(context, attrs, defStyle, defStyleRes) {

    override val markup by lazy {
        // `use` closes the reader even if reading throws.
        resources.assets.open("teacher-comment-markup-exemplar.html").bufferedReader().use {
            it.readText()
        }
    }
}
