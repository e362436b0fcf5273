/*
 * Turns the flags of one Assignment into a list of badges and shows each badge as a row whose text
 * view carries a title string and an icon on its left. The list is built once, when the adapter is
 * constructed, so a changed assignment needs a new adapter. Binding only reads from that list by
 * position.
 */
package com.galrator.portal.ui.assignment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.galrator.common.R as AppSharedR
import com.galrator.portal.R as PortalR
import com.galrator.powerdata.models.Assignment
import com.galrator.powerui.R as AppUiR

class AssignmentAttributesRecyclerViewAdapter(
    private val assignment: Assignment
) : RecyclerView.Adapter<AssignmentAttributesRecyclerViewAdapter.ViewHolder>() {

    /**
     * Holds no cached child views, so each bind looks up the text view again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Each subtype pairs a string resource with a drawable; Excluded and Exempt share one icon and
     * differ only in their text.
     */
    sealed class Attribute(@StringRes val titleRes: Int, @DrawableRes val drawableRes: Int) {
        class Late : Attribute(AppSharedR.string.global_late, AppUiR.drawable.assignment_attribute_late)
        class Collected : Attribute(AppSharedR.string.global_collected, AppUiR.drawable.assignment_attribute_collected)
        class Missing : Attribute(AppSharedR.string.global_missing, AppUiR.drawable.assignment_attribute_missing)
        class Excluded : Attribute(AppSharedR.string.global_excluded, AppUiR.drawable.assignment_attribute_excluded_exempt)
        class Exempt : Attribute(AppSharedR.string.global_exempt, AppUiR.drawable.assignment_attribute_excluded_exempt)
        class Incomplete : Attribute(AppSharedR.string.global_incomplete, AppUiR.drawable.assignment_attribute_incomplete)
    }

    private val attributes: List<Attribute> = makeAttributes()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            PortalR.layout.cell_assignment_attribute,
            parent,
            false
        )

        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return attributes.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val attribute = attributes[position]
        val context = holder.itemView.context

        holder.itemView.findViewById<TextView>(PortalR.id.attributeTextView).apply {
            text = context.getString(attribute.titleRes)
            // The icon goes in the left slot, and the zeros leave the top, right and bottom slots
            // empty.
            setCompoundDrawablesWithIntrinsicBounds(attribute.drawableRes, 0, 0,0)
        }
    }

    /**
     * A null flag counts as unset because each check compares with true, and Excluded needs
     * includedInFinalGrade to be false, so a null value adds nothing. Badges are collected in a
     * fixed order and then reversed: with only Late and Missing set, the list is [Late, Missing]
     * and is returned as [Missing, Late].
     */
    private fun makeAttributes(): List<Attribute> {
        val attributes = mutableListOf<Attribute>()
        
        if (assignment.attributeLate == true)
            attributes.add(Attribute.Late())
        if (assignment.attributeCollected == true)
            attributes.add(Attribute.Collected())
        if (assignment.attributeMissing == true)
            attributes.add(Attribute.Missing())
        if (assignment.includedInFinalGrade != null && assignment.includedInFinalGrade == false)
            attributes.add(Attribute.Excluded())
        if (assignment.attributeExempt == true)
            attributes.add(Attribute.Exempt())
        if (assignment.attributeIncomplete == true)
            attributes.add(Attribute.Incomplete())

        return attributes.reversed()
    }

}
