/*
 * Converts dp to pixels, reads the status bar height with a fallback, and detects an enlarged font
 * scale.
 */
package com.galrator.powerui.utils

import android.content.Context
import kotlin.math.roundToInt

object Metrics {
    fun getPxFromDp(context: Context?, dp: Int): Int {
        // Scales by display density and rounds, so 24 dp at density 2.75 gives 66 px; a null
        // context gives 0.
        return if (context != null) (dp * context.resources.displayMetrics.density).roundToInt() else 0
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // If the lookup finds nothing, the lookup returns id 0 and reading that id throws, which
        // falls through to the 24 dp estimate.
        return try {
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            context.resources.getDimensionPixelSize(resourceId)
        } catch (error: Throwable) {
            // Fall back to the usual status bar height
            getPxFromDp(context, 24)
        }
    }

    /**
     * True only when fontScale is above 1.2; a null context gives false.
     */
    fun isLargeTextSize(context: Context?) : Boolean = context?.resources?.configuration?.fontScale?.let { it > 1.2 } ?: false
}
