package com.galrator.portal.utils

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A SwipeRefreshLayout whose child (a WebView) can't tell it has scrolled: the fragment holding
 * it answers through [CanChildScrollUpCallback], so pulling down refreshes only at the top.
 */
class CustomSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    interface CanChildScrollUpCallback {
        fun canSwipeRefreshChildScrollUp(): Boolean
    }

    /**
     * If the view is not inside a fragment, or the fragment does not implement the callback, the
     * default check applies.
     */
    override fun canChildScrollUp(): Boolean {
        val callback = try {
            FragmentManager.findFragment<androidx.fragment.app.Fragment>(this) as? CanChildScrollUpCallback
        } catch (e: IllegalStateException) {
            null
        }
        return callback?.canSwipeRefreshChildScrollUp() ?: super.canChildScrollUp()
    }
}
