package com.galrator.powerui.views.classgrid.sticky

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.galrator.powerui.R

/**
 * A sticky header that shows on the top-left corner of the class grid.  It will be gone
 * immediately upon scrolling the grid to the left and shown again when scrolled back to the
 * leftmost position.
 */
class ClassGridStickyCorner(context: Context, scroller: Scroller) : ClassGridStickyDecoration(context, scroller) {

    private val cornerCell = CornerLayout(context)

    override val stickyLayout: LinearLayout
        get() = cornerCell

    fun changeVisibility(shouldHide: Boolean) {
        cornerCell.changeVisibility(shouldHide)
    }

    override val isHorizontalSticky: Boolean
        get() = true

    override val isVerticalSticky: Boolean
        get() = true

    /**
     * View that draws the corner header cell.  When hidden, it holds no children and draws nothing.
     */
    class CornerLayout(context: Context) : StickyLinearLayout(context) {
        private val cornerView: View

        init {
            val offsetHeightPx = resources.getDimension(R.dimen.class_grid_header_row_height)
            // Fixed to the header row height so the corner covers exactly the header area.
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, offsetHeightPx.toInt())
            // Created once and kept so it can be added back after being hidden without inflating
            // it again.
            this.cornerView = createHeaderView()
            this.addView(cornerView)
        }

        fun changeVisibility(shouldHide: Boolean) {
            if (shouldHide) {
                removeAllViews()
            } else if (childCount == 0) {
                this.addView(cornerView)
            }
        }
    }
}
