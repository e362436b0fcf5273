/*
 * Lays rows out vertically like a LinearLayoutManager while also scrolling all rows sideways
 * together. It does this by shifting the laid-out children and offsetting every later layout by
 * the same amount. Both scroll offsets are copied into the sticky decoration's scroller whenever
 * they change. Horizontal scrolling is limited to how far the first attached child is wider than
 * the layout itself. Scroll state is neither saved nor restored, and onStudentChanged returns the
 * grid to the top-left.
 */
package com.galrator.portal.ui.classgrid

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.powerui.views.classgrid.sticky.ClassGridStickyDecoration
import kotlin.properties.Delegates

class ClassGridRowLayoutManager(context: Context, private val scroller: ClassGridStickyDecoration.Scroller) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
    /**
     * Each setter pushes the new value to scroller, so offsets must change through these
     * properties to stay in sync with it.
     */
    private var horizontalOffset: Int by Delegates.observable(0) { _, _, new -> scroller.horizontalOffset = new }
    private var verticalOffset: Int by Delegates.observable(0) { _, _, new -> scroller.verticalOffset = new }

    fun onStudentChanged() {
        scrollToPosition(0)
        verticalOffset = 0
        horizontalOffset = 0
    }

    override fun canScrollHorizontally() = true

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val dyUnconsumed = super.scrollVerticallyBy(dy, recycler, state)
        // Only the distance that super returns is accumulated, so verticalOffset tracks the
        // running vertical scroll.
        verticalOffset += dyUnconsumed
        return dyUnconsumed
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        if (childCount == 0) return 0

        val header = getChildAt(0) ?: return 0

        val scrollWidth = header.measuredWidth
        val screenWidth = width

        if (scrollWidth <= screenWidth) return 0

        // availableScroll is what remains before the right edge. For example, a width of 1000, a
        // screen of 400 and an offset of 500 leave 100: dx 250 consumes only 100, and dx -700 is
        // held to -500.
        val availableScroll = scrollWidth - screenWidth - horizontalOffset

        val consumed = when {
            dx > availableScroll -> availableScroll
            dx < -horizontalOffset -> -horizontalOffset
            else -> {
                dx
            }
        }

        horizontalOffset += consumed
        // Children move opposite to the consumed amount, and returning that amount tells
        // RecyclerView how much was used.
        offsetChildrenHorizontal(-consumed)

        return consumed
    }

    override fun layoutDecorated(child: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Subtracting horizontalOffset keeps rows laid out after a sideways scroll aligned with
        // rows already shifted.
        super.layoutDecorated(child, left - horizontalOffset, top, right - horizontalOffset, bottom)
    }

    override fun layoutDecoratedWithMargins(child: View, left: Int, top: Int, right: Int, bottom: Int) {
        super.layoutDecoratedWithMargins(child, left - horizontalOffset, top, right - horizontalOffset, bottom)
    }

    @SuppressLint("MissingSuperCall")
    override fun onRestoreInstanceState(state: Parcelable?) = Unit

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(): Parcelable? = null
}
