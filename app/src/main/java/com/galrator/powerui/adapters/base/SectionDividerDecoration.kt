package com.galrator.powerui.adapters.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrator.powerui.R
import com.galrator.powerui.utils.Metrics

/**
 * Draws a 1dp divider under each row that is followed by another row of the same section, so no
 * line sits above a section header. [inset] starts the line at the default spacing instead of the
 * left edge; [addBottomDecoration] also draws one under the last row.
 */
class SectionDividerDecoration(
    context: Context,
    private val inset: Boolean = false,
    private val addBottomDecoration: Boolean = false
) : RecyclerView.ItemDecoration() {

    private val dividerHeight = Metrics.getPxFromDp(context, 1)
    private val insetStart = context.resources.getDimensionPixelSize(R.dimen.spacing_default)
    private val paint = Paint().apply {
        color = ResourcesCompat.getColor(context.resources, R.color.light_gray, context.theme)
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The space reserved under a row must use the same rule as onDraw. Otherwise lines overlap
        // the next row or leave empty gaps.
        outRect.set(0, 0, 0, if (hasDivider(parent, position)) dividerHeight else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The inset moves only the start of the line. Both ends still respect the list's padding.
        val left = parent.paddingLeft + if (inset) insetStart else 0
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, parent.getChildAdapterPosition(child))) continue
            // bottomMargin puts the line below the row's margin. translationY makes it follow the
            // row while items animate.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin + child.translationY
            c.drawRect(left.toFloat(), top, right.toFloat(), top + dividerHeight, paint)
        }
    }

    private fun hasDivider(parent: RecyclerView, position: Int): Boolean {
        val adapter = parent.adapter ?: return false
        // Views being removed or not yet bound have no adapter position and get no divider.
        if (position == RecyclerView.NO_POSITION) return false
        if (adapter.getItemViewType(position) == SectionedRecyclerViewAdapter.SECTION_HEADER) return false
        // The last row has no row after it to check, so position + 1 would be out of range.
        if (position == adapter.itemCount - 1) return addBottomDecoration
        // Rows header, a, b, header, c: a gets a line, b does not, and c gets one only with
        // addBottomDecoration.
        return adapter.getItemViewType(position + 1) != SectionedRecyclerViewAdapter.SECTION_HEADER
    }
}
