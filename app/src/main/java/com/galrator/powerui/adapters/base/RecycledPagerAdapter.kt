/*
 * Pager adapter that reuses page views. Destroyed pages' holders go into a queue, and
 * instantiateItem takes from that queue before creating a new holder. The holder itself serves as
 * the page key that ViewPager passes back to destroyItem and isViewFromObject. Subclasses only
 * create and bind holders.
 */
package com.galrator.powerui.adapters.base

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import java.util.LinkedList

@Suppress("LeakingThis")
abstract class RecycledPagerAdapter<VH : RecycledPagerAdapter.ViewHolder> : PagerAdapter() {
    /**
     * Holders here are detached from the container and wait to be reused, oldest first.
     */
    private val destroyedItems = LinkedList<VH>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // poll returns null when no destroyed holder is waiting, which sends control to creation.
        var viewHolder = destroyedItems.poll()
        if (viewHolder != null) {
            // A reused holder is attached before rebinding, while a new one is bound first and
            // attached after.
            container.addView(viewHolder.itemView)
            onBindViewHolder(viewHolder, position)
        } else {
            viewHolder = onCreateViewHolder(container)
            onBindViewHolder(viewHolder, position)
            container.addView(viewHolder.itemView)
        }
        // Returning the holder makes it the key for this page.
        return viewHolder
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        val viewHolder = getViewHolder(item)
        container.removeView(viewHolder.itemView)
        // The holder is kept for reuse instead of being dropped.
        destroyedItems.add(viewHolder)
    }

    /**
     * A page matches a view only when that view is the same object as the holder's itemView.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = getViewHolder(item).itemView == view

    abstract fun onCreateViewHolder(parent: ViewGroup): VH

    abstract fun onBindViewHolder(viewHolder: VH, position: Int)

    private fun getViewHolder(item: Any): VH {
        // The cast holds because instantiateItem only ever returns VH instances.
        @Suppress("UNCHECKED_CAST")
        return item as VH
    }

    abstract class ViewHolder(internal val itemView: View)
}
