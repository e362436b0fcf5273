package com.galrator.portal.ui.calendar

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Tells horizontal flings apart; a subclass says what a swipe left or right does, and whether it
 * consumed the touch.
 */
open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true from onDown is what lets GestureDetector go on to report onFling for this
        // gesture.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // With no starting event the fling cannot be measured and is ignored.
            val start = e1 ?: return false
            val diffX = e2.x - start.x
            val diffY = e2.y - start.y
            // A swipe must be mostly horizontal, at least 100 px long and at least 100 px/s. For
            // example, dx 150, dy 40 at 300 px/s counts; dx 150, dy 160 does not.
            if (abs(diffX) <= abs(diffY) || abs(diffX) < SWIPE_DISTANCE || abs(velocityX) < SWIPE_VELOCITY) {
                return false
            }
            // A positive diffX means the finger moved right.
            return if (diffX > 0) onSwipeRight() else onSwipeLeft()
        }
    })

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // The grid still gets the touch, so taps select days; only a fling is taken here.
        gestureDetector.onTouchEvent(event)
        return false
    }

    open fun onSwipeLeft(): Boolean = false

    open fun onSwipeRight(): Boolean = false

    companion object {
        private const val SWIPE_DISTANCE = 100
        private const val SWIPE_VELOCITY = 100
    }
}
