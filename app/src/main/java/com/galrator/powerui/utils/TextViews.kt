/*
 * Helpers for TextView: an editor action listener that runs a callback on a confirm key, and a
 * one-shot line count read taken just before drawing.
 */
package com.galrator.powerui.utils

import android.view.KeyEvent
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.galrator.powerui.utils.extensions.hideKeyboard

object TextViews {
    fun makePositiveEditorActionListener(
        hideKeyboard: Boolean = true,
        block: () -> Unit
    ): TextView.OnEditorActionListener {
        // Treats Done, None, Go, or an Enter key-down as confirmation; other actions return false
        // so default handling continues.
        return TextView.OnEditorActionListener { view, actionId, event ->
            val enterDown = event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER

            if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NONE
                || actionId == EditorInfo.IME_ACTION_GO
                || enterDown
            ) {
                if (hideKeyboard) {
                    // The keyboard is hidden before block runs.
                    view?.hideKeyboard()
                }
                block()
                // Returning true consumes the action so the editor does nothing further with it.
                return@OnEditorActionListener true
            }

            return@OnEditorActionListener false
        }
    }

    fun getLineCount(textView: TextView, callback: (Int) -> Unit) {
        textView.viewTreeObserver.addOnPreDrawListener(object: ViewTreeObserver.OnPreDrawListener {
            // Runs on the next pre-draw, after layout, so lineCount reflects the current text and
            // width.
            override fun onPreDraw(): Boolean {
                // Removing the listener first makes the callback fire once only.
                textView.viewTreeObserver.removeOnPreDrawListener(this)
                callback(textView.lineCount)
                // Returning true lets the frame draw as normal.
                return true
            }
        })
    }
}
