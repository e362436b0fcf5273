/*
 * The contract both stateful layouts implement: they expose their optional empty, error and
 * loading views, their context and their children, plus the current state and a transition flag.
 * Default methods map a state to its view, pick an accessibility string and hand state changes to
 * StatefulLayoutTransitionCoordinator.
 */
package com.galrator.powerui.views.state

import android.content.Context
import android.view.View
import android.view.ViewParent
import com.galrator.powerui.R

interface StatefulLayout: ViewParent {
    val layoutContext: Context
    var state: ViewState
    var isTransitioning: Boolean

    val emptyLayout: View?
    val errorLayout: View?
    val loadingLayout: View?

    val childViews: Sequence<View>

    /**
     * CONTENT has no dedicated view and returns null; any other state returns the view that was
     * built for it, which can also be null.
     */
    fun viewForState(state: ViewState): View? {
        return when (state) {
            ViewState.CONTENT -> null
            ViewState.LOADING -> loadingLayout
            ViewState.ERROR -> errorLayout
            ViewState.EMPTY -> emptyLayout
        }
    }

    /**
     * Returns null when the context is null or when the view the case checks was never built.
     */
    fun getDefaultAccessibilityString(context: Context?, state: ViewState): String? {
        return when (state) {
            ViewState.CONTENT -> loadingLayout?.let { context?.getString(R.string.accessibility_view_state_default_content) }
            ViewState.LOADING -> loadingLayout?.let { context?.getString(R.string.accessibility_view_state_default_loading) }
            ViewState.ERROR -> errorLayout?.let { context?.getString(R.string.accessibility_view_state_default_error) }
            ViewState.EMPTY -> emptyLayout?.let { context?.getString(R.string.accessibility_view_state_default_empty) }
        }
    }

    /**
     * Passes this layout to the coordinator; animated defaults to true and completionHandler to
     * null.
     */
    fun transition(
        destinationState: ViewState,
        animated: Boolean = true,
        completionHandler: (() -> Unit)? = null
    ) {
        StatefulLayoutTransitionCoordinator.transition(this, destinationState, animated, completionHandler)
    }
}
