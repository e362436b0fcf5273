/*
 * Data binding adapter that inflates the layout given by widgetContainerLayout into the
 * FrameLayout as a new child.
 */
@file:JvmName("WidgetKt")

package com.galrator.portal.ui.dashboard.widgets

import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.databinding.BindingAdapter

@BindingAdapter("widgetContainerLayout")
fun addContainerLayout(view: FrameLayout, @LayoutRes containerRes: Int) {
    View.inflate(view.context, containerRes, view)
}
