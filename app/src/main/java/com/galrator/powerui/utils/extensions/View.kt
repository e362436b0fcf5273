/*
 * Shows or hides the soft keyboard for a view through the system InputMethodManager.
 */
package com.galrator.powerui.utils.extensions

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.hideKeyboard(): Boolean {
    val inputMethodManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Returns false when the service is missing or the manager reports that nothing was hidden.
    return inputMethodManager?.hideSoftInputFromWindow(windowToken, 0) ?: false
}

fun View.showKeyboard() {
    val inputMethodManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    requestFocus()
    inputMethodManager.showSoftInput(this, 0)
}
