/*
 * Gives adapters a settable click handler and builds listeners that pass it the view and item.
 */
package com.galrator.powerui.adapters.base

import android.view.View

interface ClickableRecyclerViewAdapter<T : Any> {
    var clickHandler: (ClickData<T>) -> Unit

    /**
     * Each listener captures its item when it is bound, not when the click happens.
     */
    fun makeOnClickListener(item: T): View.OnClickListener {
        return View.OnClickListener { view ->
            clickHandler(ClickData(view, item))
        }
    }
}
