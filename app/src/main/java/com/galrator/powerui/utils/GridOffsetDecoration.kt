package com.galrator.powerui.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cells of a grid: half the offset on every side of each cell, so neighbouring cells
 * are one offset apart.
 */
class GridOffsetDecoration(context: Context, @DimenRes offsetRes: Int) : RecyclerView.ItemDecoration() {

    /**
     * Integer division: an offset of 16 px gives 8 per side, so cells are 16 apart. An offset of
     * 15 gives 7 per side and a gap of 14.
     */
    private val halfOffset = context.resources.getDimensionPixelSize(offsetRes) / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Outer cells also get the half offset at the grid's edges.
        outRect.set(halfOffset, halfOffset, halfOffset, halfOffset)
    }
}
