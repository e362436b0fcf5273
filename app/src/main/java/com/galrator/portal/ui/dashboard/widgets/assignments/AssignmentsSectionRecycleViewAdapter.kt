/*
 * Feeds a one-section list of assignments to a dashboard widget, choosing which list to show by a
 * filter Type. The filter comes from the view model at construction and can be changed with
 * refresh. Every count, view type and bind goes through the filteredAssignments getter, which
 * looks the list up again in the view model or its repository on each call. When that list is
 * empty, the section shows one placeholder row whose text, colors and icon depend on the filter
 * and on whether assignments are disabled. Taps on assignment rows go to assignmentClickHandler.
 */
package com.galrator.portal.ui.dashboard.widgets.assignments

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.portal.R
import com.galrator.portal.ui.dashboard.widgets.assignments.AssignmentsViewModel.Type
import com.galrator.powerdata.models.Assignment
import com.galrator.powerui.adapters.base.SectionedRecyclerViewAdapter
import com.galrator.powerui.databinding.CellGlobalAssignmentBinding
import com.galrator.powerui.viewholders.AssignmentViewHolder

class AssignmentsSectionRecycleViewAdapter(private val viewModel: AssignmentsViewModel) : SectionedRecyclerViewAdapter() {


    /**
     * Called with the tapped row's view and its assignment; the default does nothing, so the owner
     * sets it to react to taps.
     */
    var assignmentClickHandler: (View, Assignment) -> Unit = { _, _ -> Unit}

    /**
     * Chooses which list filteredAssignments returns; null falls to the empty-list branch.
     */
    private var filterType: Type? = null

    /**
     * View-type codes returned by itemTypeForSection and matched in onCreateSectionedViewHolder.
     */
    companion object {
        const val EMPTY = 0
        const val ASSIGNMENT = 1
    }

    /**
     * For any card type other than UPCOMING or RECENT, the filter comes from the last selected
     * status tab instead of the card type itself.
     */
    init {
        filterType = viewModel.cardType
        if (viewModel.cardType !== Type.UPCOMING && viewModel.cardType !== Type.RECENT) { // Status
            val selectedTab = viewModel.lastTabSelectedAssignmentStatus

            // A missing tab counts as 0. Example: tab 1 gives STATUS_INCOMPLETE, tab 2 gives
            // STATUS_LATE, and 0 or any other number gives STATUS_MISSING.
            val tab = if (selectedTab != null) selectedTab.toInt() else 0
            filterType = when (tab) {
                1 -> Type.STATUS_INCOMPLETE
                2 -> Type.STATUS_LATE
                else -> Type.STATUS_MISSING
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Switches the filter and redraws every row; the list itself is read again on the next count
     * and bind.
     */
    fun refresh(type: Type) {
        filterType = type
        notifyDataSetChanged()
    }

    /**
     * Returns null for any view type other than the two codes, such as the -3 from
     * itemTypeForSection.
     */
    override fun onCreateSectionedViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        return when(viewType) {
            ASSIGNMENT -> {
                AssignmentViewHolder(
                    CellGlobalAssignmentBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    isWidget = true)
            }
            EMPTY -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.cell_empty_assignment_status, parent, false)
                EmptyViewHolder(v)
            }
            else -> null
        }
    }

    /**
     * Fills either the placeholder row or an assignment row, telling them apart by holder class
     * rather than by viewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, viewType: Int, indexPath: SectionedRecyclerViewAdapter.IndexPath) {
        if (holder is AssignmentsSectionRecycleViewAdapter.EmptyViewHolder) {

            val context = holder.textView.context
            // The disabled message takes priority over every filter and hides the icon and its
            // background.
            if (viewModel.isAssignmentsDisabled) {
                holder.textView.text = context.getString(com.galrator.common.R.string.global_assignments_disabled_by_school)
                holder.statusIconImageView.visibility = View.GONE
                holder.statusBackgroundView.visibility = View.GONE
            } else {
                // The status branches below keep whatever visibility the icon and background
                // already have, while RECENT, UPCOMING and the fallback hide them.
                holder.statusIconImageView.setImageResource(com.galrator.powerui.R.drawable.ic_uc_trophy)

                when (filterType) {
                    Type.RECENT -> {
                        holder.textView.text = context.getString(com.galrator.common.R.string.global_no_assignments)
                        holder.textView.setTextColor(context.getColor(com.galrator.powerui.R.color.assignments_recent_end))

                        holder.statusIconImageView.visibility = View.GONE
                        holder.statusBackgroundView.visibility = View.GONE
                    }
                    // STATUS shares the missing-list message, matching filteredAssignments, where
                    // STATUS also reads the missing list.
                    Type.STATUS, Type.STATUS_MISSING -> {
                        // The string is parsed as HTML, so its markup is shown as styled text.
                        holder.textView.text = Html.fromHtml(context.getString(com.galrator.common.R.string.global_assignment_status_no_missing_message), 0)

                        holder.statusBackgroundView.setBackgroundColor(
                            context.getColor(com.galrator.powerui.R.color.assignment_status_no_missing)
                        )
                        holder.textView.setTextColor(
                            context.getColor(com.galrator.powerui.R.color.assignment_status_no_missing)
                        )
                    }
                    Type.STATUS_LATE -> {
                        holder.textView.text = Html.fromHtml(context.getString(com.galrator.common.R.string.global_assignment_status_no_late_message), 0)
                        holder.statusBackgroundView.setBackgroundColor(context.getColor(com.galrator.powerui.R.color.assignment_status_no_late))
                        holder.textView.setTextColor(context.getColor(com.galrator.powerui.R.color.assignment_status_no_late))
                    }
                    Type.STATUS_INCOMPLETE -> {
                        holder.textView.text = Html.fromHtml(context.getString(com.galrator.common.R.string.global_assignment_status_no_incomplete_message), 0)
                        holder.statusBackgroundView.setBackgroundColor(
                            context.getColor(com.galrator.powerui.R.color.assignment_status_no_incomplete)
                        )
                        holder.textView.setTextColor(
                            context.getColor(com.galrator.powerui.R.color.assignment_status_no_incomplete)
                        )
                    }
                    Type.UPCOMING -> {
                        holder.textView.text = context.getString(com.galrator.common.R.string.global_no_assignments)
                        holder.textView.setTextColor(context.getColor(com.galrator.powerui.R.color.assignments_upcoming_end))

                        holder.statusIconImageView.visibility = View.GONE
                        holder.statusBackgroundView.visibility = View.GONE
                    }
                    else -> {
                        holder.textView.text = context.getString(com.galrator.common.R.string.global_no_assignments)
                        holder.statusIconImageView.visibility = View.GONE
                        holder.statusBackgroundView.visibility = View.GONE
                    }
                }
            }
        } else if (holder is AssignmentViewHolder) {
            // Skips binding when the position is past the list, since the list is read again here
            // and may be shorter than when the counts were taken.
            if (indexPath.position >= this.filteredAssignments.size) {
                return
            }
            // The click lambda captures this row's assignment, so the handler gets the item that
            // was bound rather than one looked up at tap time.
            val assignment = this.filteredAssignments[indexPath.position]

            (holder as AssignmentViewHolder).bind({v -> assignmentClickHandler(v, assignment)}, assignment)

        }
    }

    /**
     * Section 0 reports one row when the list is empty so the placeholder shows; for example, 3
     * assignments give 3 rows and none gives 1.
     */
    override fun numberOfItemsInSection(section: Int): Int {
        when(section) {
            0 -> return if (this.filteredAssignments.isEmpty()) {
                1
            } else {
                this.filteredAssignments.count()
            }
            else -> return 0
        }
    }

    /**
     * Must agree with numberOfItemsInSection: an empty list yields EMPTY for its single row, and
     * otherwise every row is ASSIGNMENT.
     */
    override fun itemTypeForSection(section: Int): Int {
        when(section) {
            0 -> return if (!this.filteredAssignments.isEmpty()) {
                ASSIGNMENT
            } else {
                EMPTY
            }
            else -> {
                // Any other section gets -3, which onCreateSectionedViewHolder maps to null.
                return -3
            }
        }
    }

    /**
     * One section with no header or footer, so index paths differ only by position.
     */
    override fun numberOfSections(): Int {
        return 1
    }

    override fun sectionHasFooter(section: Int): Boolean {
        return false
    }

    override fun sectionHasHeader(section: Int): Boolean {
        return false
    }

    /**
     * Looked up on each access rather than cached, so counts and binds see the source lists as
     * they are at call time. STATUS and STATUS_MISSING both read the missing list; RECENT comes
     * from the view model itself, and the other types come from its repository.
     */
    private val filteredAssignments: List<Assignment>
        get() {
            return when (this.filterType) {

                Type.UPCOMING -> viewModel.assignmentRepository.due
                Type.RECENT -> viewModel.recentlyGraded
                Type.STATUS, Type.STATUS_MISSING -> viewModel.assignmentRepository.missing
                Type.STATUS_LATE -> viewModel.assignmentRepository.late
                Type.STATUS_INCOMPLETE -> viewModel.assignmentRepository.incomplete
                else -> emptyList()
            }
        }


    /**
     * Holds the placeholder row's text, status icon and colored background, each found once when
     * the holder is created.
     */
    class EmptyViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.assignmentStatusTextView)
        var statusIconImageView: ImageView = itemView.findViewById(R.id.statusIconImageView)
        var statusBackgroundView: View = itemView.findViewById(R.id.statusBackgroundView)
    }

}
