package com.galrator.powerui.views.classgrid.sticky

import android.content.Context
import android.widget.LinearLayout
import com.galrator.powerui.views.classgrid.ClassGridHeaderLayout

/**
 * A sticky header that exists at the top of the grid.  The header is based on the current term,
 * and it will become sticky when the period columns reach completely off the screen.
 */
class ClassGridStickyRow(context: Context, scroller: Scroller) : ClassGridStickyDecoration(context, scroller) {

    // ClassGridHeaderLayout is guaranteed to draw its children in a row, so we don't need to create
    // our own view; we can just attach it to the ClassGridStickyRow
    private val rowLayout: ClassGridHeaderLayout

    // Keep track of this stuff so the ClassGridViewHolder can programmatically call into
    // onCurrentTermChange or onTermLabelsChange without needing to pass this info along.
    private var currentTermLabel: String? = null
    private var termLabels: List<String>? = null

    init {
        rowLayout = ClassGridHeaderLayout(context)
    }

    override val stickyLayout: LinearLayout
        get() = rowLayout

    /**
     * Update the ClassGridHeaderLayout to reflect the change
     */
    fun onCurrentTermChanged(newTermLabel: String?) {
        // Repeated updates with the same label are ignored so the header is not rebuilt
        // needlessly.
        if (currentTermLabel == newTermLabel) {
            return
        }

        this.currentTermLabel = newTermLabel
        val terms = this.termLabels

        // The header is built only once both term labels and a current term are known; whichever
        // arrives second triggers it.
        if (terms != null) {
            rowLayout.initialize(terms, newTermLabel)
        }
    }

    /**
     * Update the ClassGridHeaderLayout to reflect the change
     */
    fun onTermLabelsChanged(newTermLabels: List<String>) {
        if (termLabels == newTermLabels) {
            return
        }

        this.termLabels = newTermLabels

        // Also update the header row; reinitialize will clear and rebuild it with the new term labels
        if (currentTermLabel != null) {
            rowLayout.initialize(newTermLabels, currentTermLabel)
        }
    }

    /**
     * Not sticky horizontally, so the row scrolls sideways with the grid while staying pinned to
     * the top.
     */
    override val isHorizontalSticky: Boolean
        get() = false

    override val isVerticalSticky: Boolean
        get() = true
}
