/*
 * Passing 0 drag directions and LEFT as the only swipe direction to SimpleCallback makes rows
 * swipeable leftward and not draggable, and onMove refuses any move. onChildDraw paints the delete
 * background and icon into the space the row uncovers before the base class draws the row.
 */
package com.galrator.powerui.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.galrator.powerui.R

/**
 * Swipe a row to the left to delete it: the row slides over a delete-coloured background with a
 * delete icon. Subclasses remove the item in onSwiped.
 */
abstract class SwipeToDeleteCallback(context: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * getDrawable can return null, and in that case drawing skips the icon and paints only the
     * background.
     */
    private val deleteIcon = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_delete_24dp, context.theme)
    private val background = ColorDrawable(ResourcesCompat.getColor(context.resources, R.color.delete, context.theme))

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView
        // Only leftward offsets draw anything, so a row at rest (dX 0) shows no background.
        if (dX < 0) {
            // The background fills the strip the row has uncovered. For example, a row whose right
            // edge is at 1080 and moved by dX -300 fills x 780 to 1080.
            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            background.draw(c)
            deleteIcon?.let { icon ->
                val margin = (itemView.height - icon.intrinsicHeight) / 2
                val top = itemView.top + margin
                val right = itemView.right - margin
                icon.setBounds(right - icon.intrinsicWidth, top, right, top + icon.intrinsicHeight)
                icon.draw(c)
            }
        }
        // The base call moves the row by dX, drawing it over the background painted above.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
