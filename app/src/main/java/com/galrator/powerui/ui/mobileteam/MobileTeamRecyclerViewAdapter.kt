/*
 * Describes a two-section list for a SectionedRecyclerViewAdapter: section 0 holds one member cell
 * per entry of team, and section 1 holds a single thanks cell. Both sections have a header and
 * neither has a footer. The count and type overrides lay out the rows, onCreateSectionedViewHolder
 * picks a layout by view type, and onBindViewHolder fills each holder according to its class and
 * section.
 */
package com.galrator.powerui.ui.mobileteam

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galrator.common.extensions.drawableFromAsset
import com.galrator.powerui.R
import com.galrator.powerui.adapters.base.SectionedRecyclerViewAdapter

/**
 * A [RecyclerView.Adapter] that can display a [MobileTeamMember].
 */
class MobileTeamRecyclerViewAdapter(
        private val team: List<MobileTeamMember>
) : SectionedRecyclerViewAdapter() {

    // View types: -1 is a header, -3 a team member, 1 the additional thanks cell
    override fun onCreateSectionedViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder? =
            LayoutInflater.from(parent.context).let { inflater ->
                when (type) {
                    // The type values matched here must agree with itemTypeForSection: -3 for
                    // section 0 members and ADDITIONAL_THANKS_ITEM for section 1. Any type that is
                    // not matched gets a null holder.
                    SECTION_HEADER ->
                        HeaderViewHolder(inflater.inflate(R.layout.cell_global_simple_header, parent, false))
                    ADDITIONAL_THANKS_ITEM ->
                        AdditionalThanksViewHolder(inflater.inflate(R.layout.cell_mobileteam_additional_thanks, parent, false))
                    -3 ->
                        ViewHolder(inflater.inflate(R.layout.cell_mobileteam_member, parent, false))
                    else -> null
                }
            }

    override fun sectionHasHeader(section: Int): Boolean {
        return true
    }

    override fun sectionHasFooter(section: Int): Boolean {
        return false
    }

    override fun numberOfSections(): Int {
        return 2
    }

    /**
     * For example, a team of 4 gives section 0 four member rows and section 1 one row, plus each
     * section's header.
     */
    override fun numberOfItemsInSection(section: Int): Int {
        return if (section == 0) {
            team.size
        } else {
            1
        }
    }

    override fun itemTypeForSection(section: Int): Int {
        return if (section == 0) {
            -3
        } else {
            ADDITIONAL_THANKS_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, type: Int, indexPath: IndexPath) {
        // The position is used directly as an index into team, so only section 0 yields a member;
        // in section 1 member stays null, and the thanks cell needs none.
        val member = if (indexPath.section == 0) team[indexPath.position] else null

        when (holder) {
            is AdditionalThanksViewHolder ->
                holder.textView.apply {
                    text = context.getString(R.string.mobile_team_additional_thanks_members)
                }
            is HeaderViewHolder ->
                holder.textView.apply {
                    // Section 0 gets the team heading, and any other section gets the thanks
                    // heading.
                    text = if (indexPath.section == 0) {
                        context.getString(R.string.mobile_team_meet_the_mobile_team)
                    } else {
                        context.getString(R.string.mobile_team_additional_thanks)
                    }
                }
            is ViewHolder ->
                member?.let { member -> holder.bindMember(member, indexPath) }
        }
    }

    /**
     * Holder for header cells
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)
    }

    /**
     * Holder for the mobile team members
     */
    class ViewHolder(private val memberView: View) : RecyclerView.ViewHolder(memberView) {

        private var indexPath: IndexPath? = null

        /**
         * Binds the provided member to this cell's properties.
         */
        fun bindMember(member: MobileTeamMember, indexPath: SectionedRecyclerViewAdapter.IndexPath) {
            this.indexPath = indexPath

            val nameTextView: TextView = memberView.findViewById(R.id.nameTextView)
            val roleTextView: TextView = memberView.findViewById(R.id.roleTextView)
            val photoImageView: ImageView = memberView.findViewById(R.id.imageView)

            nameTextView.text = member.fullName
            // roleRes holds a resource name, not an id, so it is resolved at bind time as a string
            // resource in the app package; a name with no match gives id 0, and getString then
            // throws.
            roleTextView.text = memberView.context.getString(
                    memberView.context.resources.getIdentifier(
                            member.roleRes,
                            "string",
                            memberView.context.packageName
                    )
            )
            // The three views get distinct transition names built from the same member name, so a
            // name of "alex" gives "alex", "alexText" and "alexRole".
            photoImageView.transitionName = member.name
            nameTextView.transitionName = member.name + "Text"
            roleTextView.transitionName = member.name + "Role"

            // With no photoResource, the image view keeps whatever drawable it already shows.
            member.photoResource?.let {
                photoImageView.setImageDrawable(memberView.context.drawableFromAsset(it))
            }
        }
    }

    class AdditionalThanksViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.additionalThanksTextView)
    }

    companion object {
        /**
         * This must differ from the member type -3 and from the header type so that
         * onCreateSectionedViewHolder can tell the cells apart.
         */
        const val ADDITIONAL_THANKS_ITEM = 1
    }
}
