/*
 * Tells RecyclerView's DiffUtil how to match and compare SectionMeeting rows.
 */
package com.galrator.powerui.utils

import androidx.recyclerview.widget.DiffUtil
import com.galrator.powerdata.models.SectionMeeting

class SectionMeetingDiffCallback : DiffUtil.ItemCallback<SectionMeeting>() {

    /**
     * Identity is the section guid plus start and stop times; a null start or stop on the old item
     * makes the check false.
     */
    override fun areItemsTheSame(oldItem: SectionMeeting, newItem: SectionMeeting): Boolean {
        return oldItem.section?.guid == newItem.section?.guid
                && oldItem.start?.equals(newItem.start) == true
                && oldItem.stop?.equals(newItem.stop) == true
    }

    /**
     * Same times but the whole section compared by equality, so any changed section field triggers
     * a rebind.
     */
    override fun areContentsTheSame(oldItem: SectionMeeting, newItem: SectionMeeting): Boolean {
        return oldItem.section == newItem.section
                && oldItem.start?.equals(newItem.start) == true
                && oldItem.stop?.equals(newItem.stop) == true
    }
}
