package com.galrator.powerui.views.classgrid.sticky

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrator.powerui.R
import com.galrator.powerui.utils.Metrics

/**
 * A decoration that renders a sticky header.  The header can stick to the top or the
 * left side of the screen depending on how you implement the logic.
 */
abstract class ClassGridStickyDecoration(context: Context, internal val scroller: Scroller) : RecyclerView.ItemDecoration() {

    private val dividerColor: Int
    private val linePaint: Paint

    abstract val stickyLayout: LinearLayout

    val stickyLayoutWidth: Float
        get() = stickyLayout.measuredWidth.toFloat()

    open val stickyLayoutHeight: Float
        get() = stickyLayout.measuredHeight.toFloat()

    init {
        // Divider lines use the grid background colour with a 1dp stroke.
        dividerColor = ResourcesCompat.getColor(context.resources, R.color.class_grid_background, context.theme)
        linePaint = Paint().apply {
            color = dividerColor
            strokeWidth = Metrics.getPxFromDp(context, 1).toFloat()
        }
    }

    /**
     * @return whether or not the sticky view is sticky when the RecyclerView is scrolling horizontally
     */
    abstract val isHorizontalSticky: Boolean

    /**
     * @return whether or not the sticky view is sticky when the RecyclerView is scrolling vertically
     */
    abstract val isVerticalSticky: Boolean

    /**
     * Positioning will be driven by the scrolling of the ClassGridRecyclerView and the required
     * position and visibility of the sticky headers are managed in [onDrawOver].
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn while the grid sits at its origin on every axis this decoration sticks
        // to; a corner only needs one axis scrolled to appear.
        if (!(isHorizontalSticky && scroller.horizontalOffset != 0) && !(isVerticalSticky && scroller.verticalOffset != 0)) return

        c.save()

        // Note the specs are crossed: the vertical flag picks the mode used for the width spec and
        // the horizontal flag the mode used for the height spec, since heightMode feeds
        // layoutWidthSpec.
        val heightMode = if (isVerticalSticky) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED
        val widthMode = if (isHorizontalSticky) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED

        val layoutWidthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, heightMode)
        val layoutHeightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, widthMode)

        // The layout's own WRAP_CONTENT or fixed size is resolved against the parent's size minus
        // its padding, as a child view would be.
        val widthSpec = ViewGroup.getChildMeasureSpec(layoutWidthSpec, parent.paddingLeft + parent.paddingRight, stickyLayout.layoutParams.width)
        val heightSpec = ViewGroup.getChildMeasureSpec(layoutHeightSpec, parent.paddingTop + parent.paddingBottom, stickyLayout.layoutParams.height)

        // A sticky row follows horizontal scrolling and a sticky column follows vertical
        // scrolling, so each moves along its non-sticky axis; a corner sticks on both and stays at
        // 0,0.
        val xOffset = if (isVerticalSticky && !isHorizontalSticky) (-1 * scroller.horizontalOffset).toFloat() else 0f
        val yOffset = if (isHorizontalSticky && !isVerticalSticky) (-1 * scroller.verticalOffset).toFloat() else 0f
        c.translate(xOffset, yOffset)

        val layout = stickyLayout
        // The layout is never attached to a window, so it must be measured and laid out here on
        // each draw before it can render.
        layout.measure(widthSpec, heightSpec)
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        layout.draw(c)

        // We have to translate it back so that the width and height are the same as the actual size
        // of the view
        c.translate(-xOffset, -yOffset)

        // Read after measuring so the divider lines use the size from this frame.
        val layoutWidth = stickyLayoutWidth
        val layoutHeight = stickyLayoutHeight

        // A right edge line for column-sticky layouts and a bottom edge line for row-sticky ones;
        // a corner gets both.
        if (isHorizontalSticky) c.drawLine(layoutWidth, 0f, layoutWidth, layoutHeight, linePaint)
        if (isVerticalSticky) c.drawLine(0f, layoutHeight, layoutWidth, layoutHeight, linePaint)

        // Balances the save above so later decorations see an untouched canvas.
        c.restore()
    }

    /**
     * A thin LinearLayout class that encapsulates some of regular logic that is used in our
     * header cells.
     */
    open class StickyLinearLayout @JvmOverloads constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
        /**
         * Read once at construction; a rotation only takes effect when a new layout is built.
         */
        internal val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        internal val layoutInflater: LayoutInflater = LayoutInflater.from(context)


        internal fun createHeaderView(): View {
            // If we are landscape, we draw a 2-column layout (period & course).
            // If we are portrait, we draw a full-width-period-cell (that just contains the period name).
            if (isLandscape) {
                val headerContainer = makeCellContainer(resources.getDimension(R.dimen.class_grid_header_row_height).toInt())
                val periodView = inflateHeaderCell(R.layout.cell_classgrid_header_period, headerContainer)
                val courseView = inflateHeaderCell(R.layout.cell_classgrid_header_course, headerContainer)
                headerContainer.addView(periodView)
                headerContainer.addView(courseView)
                return headerContainer
            } else {
                // Portrait passes this layout as the inflation root, so its params are replaced
                // with this class's LayoutParams.
                return inflateHeaderCell(R.layout.cell_classgrid_header_period, this)
            }
        }

        internal fun makeCellContainer(heightDimen: Int): LinearLayout {
            return LinearLayout(context).apply {
                orientation = HORIZONTAL
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, heightDimen)
                dividerDrawable = resources.getDrawable(R.drawable.class_grid_vertical_divider, context.theme)
                showDividers = SHOW_DIVIDER_MIDDLE
            }
        }

        private fun inflateHeaderCell(@LayoutRes layoutId: Int,
                                      root: ViewGroup): View {
            val cellContainer = layoutInflater.inflate(layoutId, root, false)
            val cellWidth = cellContainer.layoutParams.width
            // Header cells keep the width from their layout file but always take the header row
            // height.
            val cellHeight = cellContainer.resources.getDimension(R.dimen.class_grid_header_row_height).toInt()
            cellContainer.layoutParams = LayoutParams(cellWidth, cellHeight)

            return cellContainer
        }
    }

    /**
     * A class to keep track of the offset of the RecyclerView.  This is held by a reference since
     * the properties can change without changing into a new object.
     */
    class Scroller(var horizontalOffset: Int = 0, var verticalOffset: Int = 0)
}
