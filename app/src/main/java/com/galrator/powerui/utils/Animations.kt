/*
 * Runs property animations for views and window bar colours with ValueAnimator. fade puts the
 * incoming views at alpha 0, makes them visible, and raises their alpha to 1. With crossFade it
 * also lowers the outgoing views from 1 to 0, then sets them GONE and calls the completion
 * handler. The bar colour helpers blend from one ARGB colour to another over 500 ms. None of these
 * functions returns its animator, so a caller cannot cancel one.
 */
package com.galrator.powerui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator

object Animations {

    /**
     * Duration is in milliseconds. Note that the secondary constructor takes toView before
     * fromView.
     */
    data class Config(
            var duration: Long = 200,
            val fromViews: List<View> = listOf(),
            val toViews: List<View> = listOf()) {

        constructor(duration: Long, toView: View?, fromView: View?) : this(
                duration,
                listOfNotNull(fromView),
                listOfNotNull(toView)
        )

        /**
         * Gives the first entry, or null when the list is empty.
         */
        val fromView: View?
            get() = fromViews.firstOrNull()

        val toView: View?
            get() = toViews.firstOrNull()
    }

    fun fade(config: Config, crossFade: Boolean, completionHandler: (() -> Unit)? = null) {
        config.apply {
            // Alpha is set to 0 before the view becomes visible, so it does not show at full
            // opacity for a frame.
            toViews.forEach { view ->
                view.alpha = 0f
                view.visibility = View.VISIBLE
            }

            runFloatAnimator(duration, { value ->

                toViews.forEach { view ->
                    view.alpha = value
                }

                // Without crossFade, outgoing views keep their alpha until the end and then
                // disappear at once.
                if (crossFade) {
                    fromViews.forEach { view ->
                        view.alpha = 1 - value
                    }
                }

            }, {
                // After a cross-fade these views are left at alpha 0, so showing them again needs
                // their alpha reset.
                fromViews.forEach { view ->
                    view.visibility = View.GONE
                }

                completionHandler?.invoke()
            })
        }
    }

    fun statusBarColor(window: Window, fromColor: Int, toColor: Int) {
        runColorAnimator(fromColor, toColor, 500, {
            window.statusBarColor = it
        })
    }


    fun navigationBarColor(window: Window, fromColor: Int, toColor: Int) {
        runColorAnimator(fromColor, toColor, 500, {
            window.navigationBarColor = it
        })
    }

    private fun runColorAnimator(fromColor: Int, toColor: Int, duration: Long, updateHandler: ((color: Int) -> Unit), completionHandler: (() -> Unit)? = null) {
        // ofArgb blends each colour channel separately; a plain int animation would step through
        // unrelated colours.
        val colorAnim = ValueAnimator.ofArgb(fromColor, toColor)
        colorAnim.interpolator = AccelerateDecelerateInterpolator()
        colorAnim.duration = duration

        colorAnim.addUpdateListener { valueAnimator ->
            val color = valueAnimator.animatedValue as Int
            updateHandler(color)
        }

        colorAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                completionHandler?.invoke()
            }
        })

        colorAnim.start()
    }

    /**
     * No interpolator is set here, so the animator keeps the ValueAnimator default.
     */
    private fun runFloatAnimator(duration: Long, updateHandler: ((value: Float) -> Unit), completionHandler: (() -> Unit)? = null) {
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator.duration = duration

        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            updateHandler(value)
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                completionHandler?.invoke()
            }
        })

        animator.start()
    }


}
