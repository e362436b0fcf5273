package com.galrator.powerui.views.classgrid

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.galrator.powerui.R

/**
 * One row of the class grid: period, course and absences cells followed by a cell per term, side
 * by side. Subclasses build the cells; [initialize] clears the row and adds them again.
 */
abstract class ClassGridRowLayout @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Used by subclasses to inflate their cells with this row as the parent.
     */
    protected val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    private var termLabels: List<String>? = null

    init {
        orientation = HORIZONTAL
        // The divider appears only between cells, never before the first or after the last.
        dividerDrawable = ResourcesCompat.getDrawable(resources, R.drawable.class_grid_vertical_divider, context.theme)
        showDividers = SHOW_DIVIDER_MIDDLE
    }

    fun getTermLabels(): List<String>? = termLabels

    fun setTermLabels(newTermLabels: List<String>?) {
        termLabels = newTermLabels
    }

    abstract fun getRowHeight(): Int

    abstract fun inflatePeriodCell(): View

    abstract fun inflateCourseCell(): View

    abstract fun inflateAbsencesCell(): View

    abstract fun inflateTermCells(): List<View>

    /**
     * Rebuilds the row from the current values of the subclass.
     */
    open fun initialize() {
        removeAllViews()
        // The order is fixed: period, course, absences, then the terms in list order.
        addView(inflatePeriodCell())
        addView(inflateCourseCell())
        addView(inflateAbsencesCell())
        inflateTermCells().forEach { addView(it) }
    }
}
