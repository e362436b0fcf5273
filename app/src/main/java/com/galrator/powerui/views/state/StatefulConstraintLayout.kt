/*
 * A ConstraintLayout that, while it is being constructed, reads three optional layout resource ids
 * and an optional error view class name from its XML attributes. It turns each of them into an
 * alternate-state view, hides it, tags it with its ViewState and adds it as a full-size child
 * pinned to every parent edge. These views back the StatefulLayout properties, so the interface's
 * default methods can find them. Its childViews and layoutContext properties hand the children and
 * the context to those methods.
 */
package com.galrator.powerui.views.state

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.galrator.powerui.R

open class StatefulConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), StatefulLayout {
    /**
     * Starts as CONTENT with no transition running; the state views are added as GONE, so they
     * stay hidden until something changes them.
     */
    override var state = ViewState.CONTENT
    override var isTransitioning = false

    /**
     * Marked final and assigned once in init; each one is null when its attribute is missing.
     */
    final override val emptyLayout: View?
    final override val errorLayout: View?
    final override val loadingLayout: View?

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatefulConstraintLayout)
        val emptyLayoutId = typedArray.getResourceId(R.styleable.StatefulConstraintLayout_emptyLayoutId, 0)
        val errorLayoutId = typedArray.getResourceId(R.styleable.StatefulConstraintLayout_errorLayoutId, 0)
        val loadingLayoutId = typedArray.getResourceId(R.styleable.StatefulConstraintLayout_loadingLayoutId, 0)

        val errorLayoutClassName = typedArray.getString(R.styleable.StatefulConstraintLayout_errorLayoutClass)

        // Recycled before any view is built, which is safe because every value needed afterwards
        // has already been copied into a local.
        typedArray.recycle()

        // The state views are added in the order empty, error, loading.
        emptyLayout = emptyLayoutId.inflateAndAddLayout(this, ViewState.EMPTY)
        // A nonzero error layout id takes precedence, and the class name is read only when the id
        // is 0; if neither is set, errorLayout is null.
        errorLayout = if (errorLayoutId != 0) {
            errorLayoutId.inflateAndAddLayout(this, ViewState.ERROR)
        } else {
            // Builds a custom error view from its class name via its (Context, AttributeSet, Int) constructor
            errorLayoutClassName?.let {
                val clazz = Class.forName(errorLayoutClassName)
                // If the class has no public constructors, errorLayout is null and no view is
                // added.
                if (clazz.constructors.isNotEmpty()) {
                    // Passes (context, attrs, 0) to the class's (Context, AttributeSet, Int)
                    // constructor, which it must have. The same attrs that
                    // configured this layout reach the custom view.
                    val customLayoutView: View = clazz.getConstructor(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType).newInstance(context, attrs, 0)
                        as View
                    customLayoutView.addHidden(this, ViewState.ERROR)
                } else {
                    null
                }
            }
        }
        loadingLayout = loadingLayoutId.inflateAndAddLayout(this, ViewState.LOADING)
    }

    override val childViews: Sequence<View>
        get() = children

    override val layoutContext: Context
        get() = context

    /**
     * MATCH_PARENT in both directions plus constraints to all four parent edges make the state
     * view cover the whole layout.
     */
    private fun addLayout(layout: View, state: ViewState) {
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        }
        // The tag records which ViewState this child stands for.
        layout.tag = state
        addView(layout, layoutParams)
    }

    private fun Int.inflate(): View {
        val inflater = this@StatefulConstraintLayout.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null root, the root element's XML layout params are not applied; addLayout
        // supplies its own.
        return inflater.inflate(this, null)
    }

    private fun View.addHidden(layout: StatefulConstraintLayout, state: ViewState): View {
        visibility = View.GONE
        layout.addLayout(this, state)
        return this
    }

    /**
     * An id of 0 returns null and adds nothing; a nonzero id is inflated, hidden, added and
     * returned.
     */
    private fun Int.inflateAndAddLayout(layout: StatefulConstraintLayout, state: ViewState): View? {
        return takeIf { this != 0 }?.inflate()?.addHidden(layout, state)
    }
}
