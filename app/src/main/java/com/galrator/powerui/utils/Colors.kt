/*
 * Derives color variants: a darker shade made by scaling HSV brightness, or a copy with a new
 * alpha.
 */
package com.galrator.powerui.utils

import android.graphics.Color

import androidx.core.graphics.ColorUtils

import kotlin.math.roundToInt

object Colors {
    fun darken(color: Int, darkenPercent: Float): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // 0.25 keeps 75% of the brightness.
        hsv[2] *= (1 - darkenPercent)
        return Color.HSVToColor(hsv)
    }

    /**
     * 0.5 gives alpha 128.
     */
    fun alpha(color: Int, percent: Float) = ColorUtils.setAlphaComponent(color, (percent * 255).roundToInt())
}
