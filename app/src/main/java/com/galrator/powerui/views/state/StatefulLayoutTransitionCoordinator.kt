/*
 * Switches a StatefulLayout between its content and its loading, error and empty overlay views,
 * fading them and adjusting accessibility. transition is the entry point: animated requests go to
 * one background thread and run in order, while others run on the caller's thread. runTransition
 * checks the request, marks the layout as transitioning and runs animate on the UI thread. Off the
 * main thread it blocks until the completion lambda sets the new state or the timeout passes. The
 * accessibility cache is shared by every layout.
 */
package com.galrator.powerui.views.state

import android.view.View
import androidx.core.view.ViewCompat
import com.galrator.common.extensions.accessibilityManager
import com.galrator.common.isMainThread
import com.galrator.common.runOnUiThread
import com.galrator.powerui.utils.Animations
import com.galrator.powerui.views.state.ViewState.CONTENT
import com.galrator.powerui.views.state.ViewState.EMPTY
import com.galrator.powerui.views.state.ViewState.ERROR
import com.galrator.powerui.views.state.ViewState.LOADING
import timber.log.Timber
import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit

/**
 * This class is responsible for transitioning between states, as well as
 * animating the transition, if any.
 */
object StatefulLayoutTransitionCoordinator {

    /**
     * Z value for the incoming overlay; the outgoing one gets one less, so the new view draws on
     * top during the fade.
     */
    private const val OVERLAY_Z_INDEX = 1000f
    /**
     * Seconds a background transition waits for its animation to finish before the worker moves
     * on.
     */
    private const val TIMEOUT = 5L
    /**
     * Saved accessibility importance of content children, keyed by View.hashCode and restored when
     * the layout returns to CONTENT.
     */
    private val accessibilityImportanceCache = HashMap<Int, Int>()
    private val executor = Executors.newSingleThreadExecutor()

    private fun runTransition(
            toState: ViewState,
            statefulLayout: StatefulLayout,
            completionHandler: (() -> Unit)?,
            animated: Boolean
    ) {

        if (toState == statefulLayout.state) {
            Timber.v("Destination matches current state, returning...")
            return
        }

        // CONTENT needs no view of its own, because reaching it means fading out every overlay
        // view.
        if (toState != CONTENT && statefulLayout.viewForState(toState) == null) {
            Timber.v("Destination does not have a view, returning...")
            return
        }

        statefulLayout.isTransitioning = true
        // Captured before animating, because the completion lambda overwrites state.
        val previousState = statefulLayout.state
        val queue = SynchronousQueue<Unit>()

        // offer hands Unit to a thread waiting in poll; on the main-thread path nobody waits, so
        // it returns false without blocking.
        val completion: () -> Unit = {
            statefulLayout.state = toState
            statefulLayout.isTransitioning = false
            completionHandler?.invoke()
            queue.offer(Unit)
        }

        if (isMainThread()) {
            animate(toState, statefulLayout, animated, completion, previousState)
        } else {
            runOnUiThread { animate(toState, statefulLayout, animated, completion, previousState) }
            // Wait for the transition to complete, or give up after the timeout
            try {
                // Blocks this background thread, so the next queued transition starts only after
                // this one completes or 5 seconds pass.
                queue.poll(TIMEOUT, TimeUnit.SECONDS)
            } catch (ignored: InterruptedException) {
            }
        }
    }

    private fun animate(
            toState: ViewState,
            statefulLayout: StatefulLayout,
            animated: Boolean,
            completionHandler: (() -> Unit)?,
            previousState: ViewState
    ) {
        when (toState) {
            CONTENT -> hideAllViews(statefulLayout, animated, completionHandler)
            LOADING, ERROR, EMPTY -> showView(statefulLayout, toState, previousState, animated,
                    completionHandler)
        }
    }

    fun transition(
            statefulLayout: StatefulLayout,
            destinationState: ViewState,
            animated: Boolean,
            completionHandler: (() -> Unit)? = null
    ) {

        // Two animated calls in a row run in submission order on the single executor thread, while
        // a non-animated call skips that queue.
        if (animated) {
            executor.submit {
                runTransition(destinationState, statefulLayout, completionHandler, animated)
            }
        } else {
            runTransition(destinationState, statefulLayout, completionHandler, animated)
        }
    }

    private fun showView(
            statefulLayout: StatefulLayout,
            toState: ViewState,
            fromState: ViewState,
            animated: Boolean,
            completionHandler: (() -> Unit)? = null
    ) {
        setViewAccessibility(statefulLayout, toState)
        val config = Animations.Config(
                duration = getDuration(animated),
                toView = statefulLayout.viewForState(toState),
                fromView = statefulLayout.viewForState(fromState)
        )
        // Incoming at 1000 and outgoing at 999, so an ERROR view fading in covers a LOADING view
        // fading out.
        config.toView?.z = OVERLAY_Z_INDEX
        config.fromView?.z = OVERLAY_Z_INDEX.minus(1f)

        Animations.fade(config, true, completionHandler)
    }

    private fun hideAllViews(
            statefulLayout: StatefulLayout,
            animated: Boolean,
            completionHandler: (() -> Unit)? = null
    ) {
        // Runs before the fade, while statefulLayout.state still holds the previous state, which
        // setViewAccessibility reads.
        setViewAccessibility(statefulLayout, CONTENT)
        val duration = getDuration(animated)
        val allStateViews = ViewState.values().map { statefulLayout.viewForState(it) }
                .filterNotNull()

        val config = Animations.Config(duration, allStateViews)
        Animations.fade(config, true, completionHandler)
    }

    private fun setViewAccessibility(statefulLayout: StatefulLayout, toState: ViewState) {
        // != false also passes when the context or manager is null, so this step is skipped only
        // when touch exploration is known to be off.
        if (statefulLayout.layoutContext?.accessibilityManager?.isTouchExplorationEnabled != false) {

            val previousState = statefulLayout.state

            statefulLayout.childViews.filterNot { isStateView(statefulLayout, it) }
                    .forEach {
                        when (toState) {
                            CONTENT -> {
                                val initialImportance = accessibilityImportanceCache[it.hashCode()]
                                        ?: View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                                ViewCompat.setImportantForAccessibility(it, initialImportance)
                            }
                            LOADING, ERROR, EMPTY -> {
                                // Saving only when leaving CONTENT keeps a LOADING to ERROR switch
                                // from overwriting the stored value with NO_HIDE_DESCENDANTS.
                                if (previousState == CONTENT) {
                                    accessibilityImportanceCache[it.hashCode()] = it.importantForAccessibility
                                }
                                ViewCompat.setImportantForAccessibility(it, View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
                            }
                        }
                    }
        }
    }

    private fun isStateView(statefulLayout: StatefulLayout, view: View): Boolean =
            view == statefulLayout.viewForState(LOADING) ||
                    view == statefulLayout.viewForState(ERROR) ||
                    view == statefulLayout.viewForState(EMPTY)

    /**
     * 200 ms when animated and 0 ms otherwise; both show and hide go through Animations.fade
     * either way.
     */
    private fun getDuration(animated: Boolean): Long =
            if (animated) 200L else 0L
}
