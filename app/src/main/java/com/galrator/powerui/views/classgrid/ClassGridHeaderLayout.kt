/*
 * Supplies the class grid's header cells to the shared row layout, with a row height that grows
 * with the user's font scale. initialize stores the term labels and the current term, then lets
 * the base class clear the row and add every cell again. Term cells are bound one by one, and a
 * cell is marked current when its label equals the stored current term.
 */
package com.galrator.powerui.views.classgrid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.galrator.powerui.R
import com.galrator.powerui.databinding.CellClassgridHeaderTermBinding

/**
 * The header row of the class grid: column titles and a label per term, the current term marked.
 */
class ClassGridHeaderLayout @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0)
    : ClassGridRowLayout(context, attrs, defStyleAttr) {

    private var currentTermLabel: String? = null

    init {
        // The height is fixed once at construction from the scaled dimension, and the width wraps
        // the cells.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getRowHeight())
    }

    override fun getRowHeight(): Int {
        // For example, a 48px dimension at font scale 1.3 gives 62.4, which toInt truncates to 62.
        return (resources.getDimension(R.dimen.class_grid_header_row_height) * resources.configuration.fontScale).toInt()
    }

    override fun inflatePeriodCell(): View =
            layoutInflater.inflate(R.layout.cell_classgrid_header_period, this, false)

    override fun inflateCourseCell(): View =
            layoutInflater.inflate(R.layout.cell_classgrid_header_course, this, false)

    override fun inflateAbsencesCell(): View =
            layoutInflater.inflate(R.layout.cell_classgrid_header_absences, this, false)

    override fun inflateTermCells(): List<View> {
        // When no term labels are set, there are no term cells and only the three fixed columns
        // remain.
        return getTermLabels()?.map { termLabel ->
            val binding = CellClassgridHeaderTermBinding.inflate(layoutInflater, this, false)
            binding.setTermLabel(termLabel)
            // Matching is by string equality, so duplicate labels equal to the current term are
            // all marked.
            binding.setIsCurrentTerm(termLabel == currentTermLabel)
            // Bindings are applied at once so the cell shows its label and mark before it is added
            // to the row, instead of on the next frame.
            binding.executePendingBindings()
            binding.root
        } ?: listOf()
    }

    /**
     * Sets the term labels and the current term, then rebuilds the row.
     */
    fun initialize(newTermLabels: List<String>?, currentTerm: String?) {
        setTermLabels(newTermLabels)
        // The current term must be stored before the rebuild, because inflateTermCells reads it
        // while creating the cells.
        currentTermLabel = currentTerm
        super.initialize()
    }
}
