package com.galrator.powerui.utils

import androidx.recyclerview.widget.DiffUtil
import com.galrator.powerdata.models.Term

/**
 * Items match on the term guid.
 */
class TermDiffCallback : DiffUtil.ItemCallback<Term>() {

    override fun areItemsTheSame(oldItem: Term, newItem: Term): Boolean {
        // A changed term with the same guid is rebound in place. A new guid means a removal and an
        // insertion.
        return oldItem.guid == newItem.guid
    }

    /**
     * Contents compare the whole term by equality, so any change to it triggers a rebind.
     */
    override fun areContentsTheSame(oldItem: Term, newItem: Term): Boolean {
        return oldItem == newItem
    }
}
