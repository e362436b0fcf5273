/*
 * Shows the dashboard's assignments widget as either a message saying why nothing is listed or a
 * grid of three cards (upcoming, recent, status), each with a badge of new items. The host must
 * call initialize once with a lifecycle owner and view model. That call wires the view model's
 * current-student LiveData to switch between the message and the grid, attaches the adapter and
 * submits the fixed card list. Card taps go back through the view model as a click event carrying
 * the tapped view and card type. refresh later reconfigures the view model for another student and
 * rebinds every card, which re-reads the badge counts.
 */
package com.galrator.portal.ui.dashboard.widgets.assignments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.portal.R
import com.galrator.portal.databinding.CellAssignmentsCardBinding
import com.galrator.portal.utils.AssignmentsTransitionNames
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.Student
import com.galrator.powerui.adapters.base.BindingRecyclerViewAdapter
import com.galrator.powerui.adapters.base.BindingViewHolder
import com.galrator.powerui.adapters.base.ClickData
import com.galrator.powerui.utils.GridOffsetDecoration
import com.galrator.powerui.utils.Metrics
import timber.log.Timber

class AssignmentsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Both stay null until initialize runs, so a refresh called before that does nothing.
     */
    private var recyclerViewAdapter: RecyclerViewAdapter? = null
    private var assignmentsViewModel: AssignmentsViewModel? = null

    @Suppress("MemberVisibilityCanBePrivate")
    internal var powerData = PowerData.getInstance()

    init {
        // Inflates the widget layout into this LinearLayout itself; the findViewById calls in
        // initialize rely on the ids this layout supplies.
        inflate(context, R.layout.view_assignments, this)
    }

    fun refresh(student: Student?) {
        // A full rebind is used rather than a new list, because each card's bind reads its badge
        // count afresh, so counts changed by configure show up without resubmitting the cards.
        assignmentsViewModel?.configure(student)
        recyclerViewAdapter?.notifyDataSetChanged()
    }

    fun initialize(lifecycleOwner: LifecycleOwner, viewModel: AssignmentsViewModel) {
        assignmentsViewModel = viewModel

        val emptyTextView = findViewById<TextView>(R.id.emptyTextView)
        val recyclerView = findViewById<RecyclerView>(R.id.assignmentCardRecyclerView)
        // The message shows and the grid stays hidden until the first non-null student arrives.
        emptyTextView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE

        // A null student is ignored, leaving whatever state was last shown.
        viewModel.currentStudentLiveData.observe(lifecycleOwner, Observer { student ->
            student ?: return@Observer

            val hasAssignments = student.sections.any { it.assignments.isNotEmpty() }
            // A student with no school counts as not disabled.
            val assignmentsDisabledBySchool = student.school?.disabledAssignments ?: false

            // The school setting is checked first, so a student whose sections hold assignments
            // still sees the disabled message when the school turns assignments off; the
            // no-assignments message shows only when assignments are allowed and every section is
            // empty.
            if (assignmentsDisabledBySchool) {
                emptyTextView.text = context.getString(com.galrator.common.R.string.global_assignments_disabled_by_school)
                emptyTextView.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else if (!hasAssignments) {
                emptyTextView.text = context.getString(com.galrator.common.R.string.global_no_assignments)
                emptyTextView.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                emptyTextView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        })

        recyclerViewAdapter = RecyclerViewAdapter().apply {
            // Records the chosen type on the view model before firing the event, then wraps it in
            // an AssignmentsCardClick together with the tapped view so observers receive both.
            clickHandler = { data: ClickData<AssignmentInfo> ->
                val type = data.item.cardType
                Timber.d("You clicked an assignments card: ${type.name}")
                viewModel.cardType = type
                val assignmentsCardClick = AssignmentsCardClick(type)
                val click = ClickData(data.view, assignmentsCardClick)
                viewModel.assignmentsCardClickLiveData.trigger(click)
            }
        }

        recyclerView.adapter = recyclerViewAdapter
        // Large text stacks the three cards in one column; otherwise they share a single row of
        // three.
        val spans = if (Metrics.isLargeTextSize(context)) 1 else 3
        recyclerView.layoutManager = GridLayoutManager(context, spans)
        recyclerView.addItemDecoration(GridOffsetDecoration(context, com.galrator.powerui.R.dimen.spacing_small))
        // Runs after the adapter is attached, so the first submitted list reaches the
        // RecyclerView.
        recyclerViewAdapter?.createAssignmentCards(viewModel)
    }

    /**
     * Static description of one card; newCount holds the view model's count at the moment the list
     * was built.
     */
    data class AssignmentInfo(
        val cardType: AssignmentsViewModel.Type,
        val cardBackgroundColorId: Int,
        val imageResourceId: Int,
        val newCount: Int
    )

    class RecyclerViewAdapter : BindingRecyclerViewAdapter<AssignmentInfo, RecyclerViewAdapter.ViewHolder>(DiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = CellAssignmentsCardBinding.inflate(layoutInflater, parent, false)
            return ViewHolder(binding, parent.context)
        }

        /**
         * Builds the fixed three-card list in display order (upcoming, recent, status), each
         * pairing a gradient background with an icon.
         */
        internal fun createAssignmentCards(assignmentsViewModel: AssignmentsViewModel) {
            val assignmentInfos = listOf(
                AssignmentInfo(
                    AssignmentsViewModel.Type.UPCOMING,
                    com.galrator.powerui.R.drawable.gradient_assignments_upcoming,
                    com.galrator.powerui.R.drawable.ic_uc_star,
                    assignmentsViewModel.upcomingNewCount
                ),
                AssignmentInfo(
                    AssignmentsViewModel.Type.RECENT,
                    com.galrator.powerui.R.drawable.gradient_assignments_recent,
                    com.galrator.powerui.R.drawable.ic_uc_checkmark,
                    assignmentsViewModel.recentNewCount
                ),
                AssignmentInfo(
                    AssignmentsViewModel.Type.STATUS,
                    com.galrator.powerui.R.drawable.gradient_assignments_status,
                    com.galrator.powerui.R.drawable.ic_uc_exclamation,
                    assignmentsViewModel.statusNewCount
                )
            )
            this.submitList(assignmentInfos)
            // Forces a full rebind on top of the diffed submission.
            notifyDataSetChanged()
        }



        class ViewHolder(
            private val binding: CellAssignmentsCardBinding,
            private val context: Context
        ) : BindingViewHolder<AssignmentInfo>(binding.root) {
            data class Model(
                val cardType: String,
                val cardBackgroundColorId: Int?,
                val imageResourceId: Int?,
                val newCount: Int
            )

            /**
             * Fills one card with its title, background, icon, badge, accessibility text and
             * transition names, then attaches the click listener.
             */
            override fun bind(listener: OnClickListener, item: AssignmentInfo) {
                val model = Model(item.cardType.name, item.cardBackgroundColorId, item.imageResourceId, item.newCount)
                val cardNameTextView = binding.root.findViewById<AppCompatTextView>(R.id.cardName)
                val badgeTextView = binding.root.findViewById<TextView>(R.id.badgeTextView)
                val cardViewContainer = binding.root.findViewById<ConstraintLayout>(R.id.cardViewContainer)
                val backgroundIconImageView = binding.root.findViewById<AppCompatImageView>(R.id.backgroundIconImageView)
                cardNameTextView.text = AssignmentsViewModel.cardName(context, item.cardType, true)
                cardViewContainer.setBackgroundResource(model.cardBackgroundColorId ?: 0)
                backgroundIconImageView.setImageResource(model.imageResourceId ?: 0)
                /**
                 * The badge count is read from the item-state repository at bind time, which is
                 * why a rebind alone updates it; any type outside the three known ones gets 0.
                 */
                val newCount = when (item.cardType) {
                    AssignmentsViewModel.Type.UPCOMING -> {
                        powerData.itemStateRepository.assignmentUpcomingNewCount() }
                    AssignmentsViewModel.Type.RECENT -> {
                        powerData.itemStateRepository.assignmentRecentNewCount() }
                    AssignmentsViewModel.Type.STATUS -> {
                        powerData.itemStateRepository.assignmentStatusNewCount() }
                    else -> 0
                }

                /**
                 * Counts above one pick the plural template, and 0 or 1 pick the singular one; for
                 * example, 3 on the recent card formats the recent plural template with "3".
                 */
                val newBadgeText = if (newCount > 1) {
                    when (item.cardType) {
                        AssignmentsViewModel.Type.UPCOMING ->
                            context.getString(com.galrator.common.R.string.template_assignments_upcoming_new, newCount.toString())

                        AssignmentsViewModel.Type.RECENT ->
                            context.getString(com.galrator.common.R.string.template_assignments_recent_new, newCount.toString())

                        AssignmentsViewModel.Type.STATUS ->
                            context.getString(com.galrator.common.R.string.template_assignments_new, newCount.toString())

                        else -> ""
                    }
                } else {
                    when (item.cardType) {
                        AssignmentsViewModel.Type.UPCOMING ->
                            context.getString(com.galrator.common.R.string.template_assignment_upcoming_new, newCount.toString())

                        AssignmentsViewModel.Type.RECENT ->
                            context.getString(com.galrator.common.R.string.template_assignment_recent_new, newCount.toString())

                        AssignmentsViewModel.Type.STATUS ->
                            context.getString(com.galrator.common.R.string.template_assignment_new, newCount.toString())

                        else -> ""
                    }
                }

                badgeTextView.text = newCount.toString()
                /**
                 * With no new items, the badge is hidden and the accessibility label is just the
                 * card name; otherwise the badge sentence is appended after a comma.
                 */
                if (newCount == 0) {
                    cardNameTextView.contentDescription = AssignmentsViewModel.cardName(context, item.cardType)
                    badgeTextView.visibility = View.GONE
                } else {
                    cardNameTextView.contentDescription = "${AssignmentsViewModel.cardName(context, item.cardType)}, $newBadgeText"
                    badgeTextView.visibility = View.VISIBLE
                }

                /**
                 * Both names are built from the enum name, so each of the three cards gets
                 * distinct names that another screen can match through the same helper.
                 */
                cardNameTextView.transitionName = AssignmentsTransitionNames.makeCardNameTransitionName(item.cardType.name)
                cardViewContainer.transitionName = AssignmentsTransitionNames.makeBackgroundTransitionName(item.cardType.name)

                binding.clickListener = listener
                /**
                 * Applies the listener binding now instead of at the next frame, so a recycled
                 * holder does not briefly keep the previous card's listener.
                 */
                binding.executePendingBindings()
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<AssignmentInfo>() {
        /**
         * Returning false from both checks makes DiffUtil treat every new card as a different item
         * from every old one, so each submission replaces all cards.
         */
        override fun areItemsTheSame(oldItem: AssignmentInfo, newItem: AssignmentInfo): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: AssignmentInfo, newItem: AssignmentInfo): Boolean {
            return false
        }
    }
}
