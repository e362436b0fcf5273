package com.galrator.powerui.utils

import androidx.recyclerview.widget.DiffUtil
import com.galrator.powerdata.models.Student

/**
 * Items match on the student guid.
 */
class StudentDiffCallback : DiffUtil.ItemCallback<Student>() {

    override fun areItemsTheSame(oldItem: Student, newItem: Student): Boolean {
        // A changed student with the same guid is rebound in place. A new guid means a removal and
        // an insertion.
        return oldItem.guid == newItem.guid
    }

    /**
     * Contents compare the whole student by equality, so any change to it triggers a rebind.
     */
    override fun areContentsTheSame(oldItem: Student, newItem: Student): Boolean {
        return oldItem == newItem
    }
}
