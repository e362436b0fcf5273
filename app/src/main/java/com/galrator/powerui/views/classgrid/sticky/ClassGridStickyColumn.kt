package com.galrator.powerui.views.classgrid.sticky

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.galrator.powerdata.models.Section
import com.galrator.powerui.R

/**
 * A sticky column that exists on the left side of the grid.  It will become sticky when the columns
 * reach completely off the screen.
 *
 */
class ClassGridStickyColumn(context: Context, scroller: Scroller) : ClassGridStickyDecoration(context, scroller) {

    // We hold on to a reference the LinearLayout that contains our header cells, so that we can get
    // its measured width whenever RecyclerView calls onDrawOver.
    private val columnLayout = ColumnsLayout(context)

    override val stickyLayout: LinearLayout
        get() = columnLayout

    override val stickyLayoutHeight: Float
        get() {
            // Measured from the first child's top to the last child's bottom instead of
            // measuredHeight, so the divider line ends at the last row; with no children the
            // height is 0.
            val top: Float = columnLayout.children.firstOrNull()?.top?.toFloat() ?: 0f
            val bottom: Float = columnLayout.children.lastOrNull()?.bottom?.toFloat() ?: 0f
            return bottom - top
        }

    /**
     * Update the rendering of the sticky layout.
     */
    fun onSectionsChanged(newSections: List<Section>) = columnLayout.populate(newSections)

    override val isHorizontalSticky: Boolean
        get() = true

    override val isVerticalSticky: Boolean
        get() = false

    private class ColumnsLayout(context: Context) : StickyLinearLayout(context) {

        internal var sections: List<Section> = emptyList()
        /**
         * Row height grows with the user's font scale, e.g. a 48 px dimen at scale 1.3 gives 62
         * px, so larger text still fits.
         */
        internal val rowHeight = (resources.getDimension(R.dimen.class_grid_row_height) * resources.configuration.fontScale).toInt()

        init {
            orientation = VERTICAL
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            dividerDrawable = resources.getDrawable(R.drawable.class_grid_horizontal_divider, context.theme)
            showDividers = SHOW_DIVIDER_MIDDLE
        }

        fun populate(newSections: List<Section>) {
            // Equal lists skip the rebuild, which would otherwise discard and re-inflate every row
            // on each bind.
            if (sections == newSections) return

            sections = newSections

            removeAllViews()

            // With no sections nothing is shown, not even the header cell.
            if (newSections.isEmpty()) {
                return
            }

            // The header goes first so the section rows line up below the grid's header row.
            this.addView(createHeaderView())

            newSections.forEach {
                addView(createSectionView(it))
            }
        }

        private fun createSectionView(section: Section): View {
            // If we are landscape, we draw a 2-column layout (period & course).
            // If we are portrait, we draw the course cells as headers, so we just need to set the
            // period text.
            if (isLandscape) {
                val container = makeCellContainer(rowHeight)
                // Null period, course or teacher values show as empty text rather than failing.
                val periodView = inflatePeriodCell(section.period ?: "", container)
                val courseView = inflateCourseCell(section.name ?: "", section.teacher?.fullName ?: "", container)
                container.addView(periodView)
                container.addView(courseView)
                return container
            } else {
                // In portrait the period cell is this layout's direct child, so it is inflated
                // against this layout.
                return inflatePeriodCell(section.period ?: "", this@ColumnsLayout)
            }
        }

        private fun inflatePeriodCell(period: String,
                                      root: ViewGroup): View {
            val cellContainer = layoutInflater.inflate(R.layout.cell_classgrid_period, root, false)
            val width = cellContainer.layoutParams.width
            // Each cell keeps its layout-file width but is forced to the scaled row height so it
            // lines up with the grid rows.
            cellContainer.layoutParams = LayoutParams(width, rowHeight)

            val cellName = cellContainer.findViewById<TextView>(R.id.periodName)
            cellName.text = period

            return cellContainer
        }

        private fun inflateCourseCell(sectionName: String,
                                      teacherName: String,
                                      root: ViewGroup): View {
            val cellContainer = layoutInflater.inflate(R.layout.cell_classgrid_course, root, false)
            val width = cellContainer.layoutParams.width
            cellContainer.layoutParams = LayoutParams(width, rowHeight)

            val sectionNameView = cellContainer.findViewById<TextView>(R.id.sectionName)
            sectionNameView.text = sectionName
            val teacherNameView = cellContainer.findViewById<TextView>(R.id.teacherName)
            teacherNameView.text = teacherName

            return cellContainer
        }
    }
}
