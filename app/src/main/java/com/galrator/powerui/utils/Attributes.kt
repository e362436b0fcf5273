/*
 * Resolves one dimension attribute through obtainStyledAttributes and returns it in pixels, or -1
 * when the attribute has no value.
 */
package com.galrator.powerui.utils

import android.content.Context
import android.content.res.TypedArray
import android.util.TypedValue

object Attributes{
    fun getDimensionPixelSize(context: Context, attr:Int): Int {
        val attrs: IntArray = intArrayOf(attr)
        val typedValue = TypedValue()
        val themeData = typedValue.data
        val typedArray:TypedArray = context.obtainStyledAttributes(themeData, attrs)
        val statusBarHeight = typedArray.getDimensionPixelSize(0, -1)
        // The TypedArray must be recycled after reading.
        typedArray.recycle()
        return statusBarHeight
    }
}
