/*
 * A FrameLayout that, while it is being constructed, reads optional empty, error and loading
 * layout ids and an optional error view class name from its XML attributes. It builds each of
 * these as a hidden child tagged with its ViewState. These views fill the StatefulLayout
 * properties, so the interface's default methods can find them. Unlike the ConstraintLayout
 * variant, its properties are not final and children are added without explicit layout params.
 */
package com.galrator.powerui.views.state

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import com.galrator.powerui.R

open class StatefulFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): FrameLayout(context, attrs, defStyleAttr, defStyleRes), StatefulLayout {
    /**
     * Begins in CONTENT; the state views are added as GONE, so they start hidden.
     */
    override var state = ViewState.CONTENT
    override var isTransitioning = false

    override val emptyLayout: View?
    override val errorLayout: View?
    override val loadingLayout: View?

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatefulFrameLayout)
        val emptyLayoutId = typedArray.getResourceId(R.styleable.StatefulFrameLayout_emptyLayoutId, 0)
        val errorLayoutId = typedArray.getResourceId(R.styleable.StatefulFrameLayout_errorLayoutId, 0)
        val loadingLayoutId = typedArray.getResourceId(R.styleable.StatefulFrameLayout_loadingLayoutId, 0)

        val errorLayoutClassName = typedArray.getString(R.styleable.StatefulFrameLayout_errorLayoutClass)

        // Recycled only after every attribute has been copied into a local.
        typedArray.recycle()

        emptyLayout = emptyLayoutId.inflateAndAddLayout(this, ViewState.EMPTY)
        // An error layout id takes precedence over the class name, and the class name is read only
        // when the id is 0.
        errorLayout = if (errorLayoutId != 0) {
            errorLayoutId.inflateAndAddLayout(this, ViewState.ERROR)
        } else {
            // Builds a custom error view from its class name via its (Context, AttributeSet, Int) constructor
            errorLayoutClassName?.let {
                val clazz = Class.forName(errorLayoutClassName)
                // A class with no public constructors leaves errorLayout null.
                if (clazz.constructors.isNotEmpty()) {
                    // The class must have a (Context, AttributeSet?, Int) constructor, or
                    // inflation throws.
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
     * Added without params, so the FrameLayout's default layout params apply; the tag marks the
     * child's ViewState.
     */
    private fun addLayout(layout: View, state: ViewState) {
        layout.tag = state
        addView(layout)
    }

    private fun Int.inflate(): View {
        val inflater = this@StatefulFrameLayout.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A null root drops the root element's XML layout params.
        return inflater.inflate(this, null)
    }

    private fun View.addHidden(layout: StatefulFrameLayout, state: ViewState): View {
        // Hidden before it is added, so the view never appears until something changes its
        // visibility.
        visibility = View.GONE
        layout.addLayout(this, state)
        return this
    }

    private fun Int.inflateAndAddLayout(layout: StatefulFrameLayout, state: ViewState): View? {
        // For example, an id of 0 yields null and adds nothing, while any other id is inflated,
        // hidden, added and returned.
        return takeIf { this != 0 }?.inflate()?.addHidden(layout, state)
    }
}
