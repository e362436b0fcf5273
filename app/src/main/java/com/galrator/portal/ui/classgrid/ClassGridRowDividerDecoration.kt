/*
 * Draws a horizontal divider in a strip reserved below every attached row. getItemOffsets reserves
 * that strip, and onDrawOver paints the divider into it so the divider does not cover row content.
 */
package com.galrator.portal.ui.classgrid

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrator.powerui.R

class ClassGridRowDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val bounds = Rect()
    private var divider: Drawable? = ResourcesCompat.getDrawable(context.resources, R.drawable.class_grid_horizontal_divider, context.theme)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) return


        var left = 0
        // The first child's measured width sets the right edge, so dividers span the full
        // scrollable row width. With no children, the method returns before the canvas is saved.
        var right = parent.getChildAt(0)?.measuredWidth ?: return

        c.save()
        // With clipToPadding, dividers are inset by the horizontal padding and clipped to the
        // padded area. The surrounding save and restore keep this clip from affecting later
        // drawing.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right -= parent.paddingRight
            c.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        }

        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            val translationY = child.translationY

            // Adding the rounded translationY keeps the divider attached to a moving row. For
            // example, a bottom of 200, a translationY of 3.4 and a height of 2 draw from 201 to
            // 203.
            val bottom = bounds.bottom + Math.round(translationY)
            val top = bottom - divider!!.intrinsicHeight

            divider!!.setBounds(left, top, right, bottom)
            divider!!.draw(c)
        }
        c.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, divider?.intrinsicHeight ?: 0)
    }


}
