/*
 * Base view holder that receives an item plus a click listener to bind, and shares the PowerData
 * singleton with subclasses.
 */
package com.galrator.powerui.adapters.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrator.powerdata.PowerData

abstract class BindingViewHolder<in T : Any>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(listener: View.OnClickListener, item: T)

    protected val powerData = PowerData.instance
}
