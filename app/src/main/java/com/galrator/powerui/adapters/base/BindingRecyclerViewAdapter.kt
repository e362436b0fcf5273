/*
 * Base list adapter that binds each item to its view holder along with a click listener, which
 * forwards the clicked view and item to a replaceable clickHandler.
 */
package com.galrator.powerui.adapters.base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

abstract class BindingRecyclerViewAdapter<T : Any, VH : BindingViewHolder<T>>(diffCallback: DiffUtil.ItemCallback<T>) : ListAdapter<T, VH>(diffCallback), ClickableRecyclerViewAdapter<T> {
    /**
     * Defaults to a no-op, so clicks are ignored until a handler is assigned.
     */
    override var clickHandler: (ClickData<T>) -> Unit = {}

    override fun onBindViewHolder(holder: VH, position: Int) {
        getItem(position).let { item ->
            holder.bind(makeOnClickListener(item), item)
        }
    }
}
