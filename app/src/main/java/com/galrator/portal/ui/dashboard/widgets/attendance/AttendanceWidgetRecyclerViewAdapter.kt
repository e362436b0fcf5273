/*
 * Feeds a one-section dashboard list with a student's attendance marks, taken from
 * AttendanceViewModel.attendancePair: its first value chooses the empty-state text and its second
 * value holds the marks. refresh must run before the list is shown, because it configures the view
 * model for the student, reads the TalkBack state and reloads the list. With more than three marks
 * and TalkBack off, a footer button flips isExpanded, which changes dataCount and therefore how
 * many rows are shown. Each mark row is filled by the nested ViewHolder through a data-binding
 * Model.
 */
package com.galrator.portal.ui.dashboard.widgets.attendance

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.galrator.common.extensions.toAttendanceDateString
import com.galrator.common.utils.AccessibilityUtils
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.portal.R
import com.galrator.portal.databinding.CellDashboardAttendanceMarkBinding
import com.galrator.portal.ui.classdetails.AttendanceViewModel
import com.galrator.powerdata.models.AttendanceMark
import com.galrator.powerdata.models.Student
import com.galrator.powerui.adapters.base.BindingViewHolder
import com.galrator.powerui.adapters.base.SectionedRecyclerViewAdapter
import com.galrator.powerui.utils.Colors

class AttendanceWidgetRecyclerViewAdapter(private val viewModel: AttendanceViewModel) : SectionedRecyclerViewAdapter() {

    companion object {
        const val ATTENDANCE = 0
        const val EMPTY = 1
        /**
         * Row limit while collapsed; it also decides whether the footer exists.
         */
        const val MAX_COLLAPSED_ITEMS = 3
    }

    /**
     * Read by dataCount and by the footer label, so a change only shows after a reload.
     */
    private var isExpanded = false
    private var isTalkbackEnabled = false

    fun refresh(context: Context, student: Student?) {
        viewModel.configure(student)
        // TalkBack users start expanded so every mark is reachable, because sectionHasFooter hides
        // the toggle for them.
        isExpanded = AccessibilityUtils.isTalkbackEnabled(context)
        isTalkbackEnabled = AccessibilityUtils.isTalkbackEnabled(context)
        // A full reload is needed because the row count, the row type and the footer can all
        // change.
        notifyDataSetChanged()
    }

    override fun onCreateSectionedViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(parent.context)
        var holder: RecyclerView.ViewHolder? = null
        when (type) {
            ATTENDANCE -> {
                val binding = CellDashboardAttendanceMarkBinding.inflate(inflater, parent, false)
                holder = ViewHolder(binding)
            }
            EMPTY -> {
                val view = inflater.inflate(R.layout.cell_empty, parent, false)
                holder = EmptyViewHolder(view)
            }
            // Footer item type
            -2 -> {
                val view = inflater.inflate(com.galrator.powerui.R.layout.cell_global_button_footer, parent, false)
                holder = FooterViewHolder(view)
            }
        }
        // Stays null for any type not matched above, including the -3 that itemTypeForSection
        // returns for sections other than 0.
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, type: Int, indexPath: SectionedRecyclerViewAdapter.IndexPath) {
        if (holder is FooterViewHolder) {
            val context = holder.button.context
            // Reads the live TalkBack state at bind time, while sectionHasFooter uses the value
            // cached by the last refresh.
            holder.button.visibility = if (AccessibilityUtils.isTalkbackEnabled(context)) View.GONE else View.VISIBLE
            holder.button.text = context.getString(if (isExpanded) com.galrator.common.R.string.global_collapse else com.galrator.common.R.string.global_expand)
            holder.button.setOnClickListener {
                // With 5 marks, collapsing shows 3 rows and expanding shows 5; the reload below
                // also rebinds this button with its new label.
                isExpanded = !isExpanded
                if (isExpanded) {
                    AnalyticsUtils.recordButton(AnalyticsUtils.Button.AttendanceWidgetExpandButton.name)
                } else {
                    AnalyticsUtils.recordButton(AnalyticsUtils.Button.AttendanceWidgetCollapseButton.name)
                }
                notifyDataSetChanged()
            }
            holder.button.setTextColor(context.getColor(com.galrator.powerui.R.color.brand_blue_light))
        } else if (holder is ViewHolder) {
            val attendance = viewModel.attendancePair.second
            // Skips binding when the position is past the current list, so the list lookup below
            // stays in range.
            if (indexPath.position >= attendance.size) return
            val attendanceMark = attendance[indexPath.position]
            holder.bind(View.OnClickListener {
                // Attendance marks have no click action
            }, attendanceMark)
        } else if (holder is EmptyViewHolder) {
            val context = holder.textView.context
            // DISABLED and PERFECT get their own texts; any other status falls back to the generic
            // no-attendance text.
            if (viewModel.attendancePair.first == AttendanceViewModel.AttendanceStatus.DISABLED) {
                holder.textView.text = context.getString(com.galrator.common.R.string.global_attendance_disabled_by_school)
            } else if (viewModel.attendancePair.first == AttendanceViewModel.AttendanceStatus.PERFECT) {
                holder.textView.text = context.getString(R.string.ios_perfect_attendance)
            } else {
                holder.textView.text = context.getString(R.string.ios_no_attendance)
            }
        }
    }

    override fun numberOfSections(): Int {
        return 1
    }

    override fun numberOfItemsInSection(section: Int): Int {
        // Never returns 0 for section 0: an empty list still yields one row, which
        // itemTypeForSection makes the EMPTY cell.
        return if (section == 0) (if (dataCount == 0) 1 else dataCount) else 0
    }

    private val rawDataCount: Int get() = viewModel.attendancePair.second.size
    private val dataCount: Int get() {
        val rawCount = rawDataCount
        // With 7 marks it gives 3 when collapsed and 7 when expanded; with 2 marks it gives 2
        // either way.
        return if (rawCount > MAX_COLLAPSED_ITEMS && !isExpanded) MAX_COLLAPSED_ITEMS else rawCount
    }

    override fun sectionHasHeader(section: Int): Boolean {
        return false
    }

    override fun sectionHasFooter(section: Int): Boolean {
        // Counts all marks rather than dataCount, so the footer stays after expanding and the user
        // can collapse again.
        return section == 0 && rawDataCount > MAX_COLLAPSED_ITEMS && !isTalkbackEnabled
    }

    override fun itemTypeForSection(section: Int): Int {
        return if (section == 0) {
            // Every row in a section shares one type, so a section is either all mark rows or the
            // single empty cell.
            if (dataCount == 0) AttendanceWidgetRecyclerViewAdapter.EMPTY else AttendanceWidgetRecyclerViewAdapter.ATTENDANCE
        } else {
            -3
        }
    }

    class ViewHolder(private val binding: CellDashboardAttendanceMarkBinding) : BindingViewHolder<AttendanceMark>(binding.root) {
        /**
         * Values the bound layout reads; only the constructor in bind below fills them.
         */
        data class Model(val attendanceLabel: String?, val dateLabel: String?, val sectionName: String?, val contentDescription: String?, val isNew: Boolean?)

        override fun bind(listener: View.OnClickListener, item: AttendanceMark) {
            val context = binding.root.context
            /**
             * Uses the section classifier's end color, or light gray when the section or
             * classifier is null; the background below is that color at 10% alpha.
             */
            val color = item.section?.sectionClassifier()?.makeEndColor(context) ?: ContextCompat.getColor(context, com.galrator.powerui.R.color.light_gray)
            val backgroundColor = Colors.alpha(color, 0.1f)
            item.section?.sectionClassifier()?.apply {
                binding.backgroundGradientView.setBackgroundResource(this.makeGradientDrawableRes())
                Glide.with(context)
                        .load(this.makeIconDrawableRes())
                        .into(binding.backgroundIconImageView)
            }
            /**
             * The new state is looked up by the mark's guid and drives the label, the tint and the
             * spoken description.
             */
            val isNew = powerData.itemStateRepository.isNew(item.guid)
            binding.newLabel.visibility = if (isNew) View.VISIBLE else View.GONE
            binding.newLabel.setTextColor(color)
            binding.newLabel.setBackgroundColor(backgroundColor)
            /**
             * Both branches set a color, so a recycled row never keeps the tint of an earlier new
             * mark.
             */
            if (isNew) binding.root.setBackgroundColor(backgroundColor)
            else binding.root.setBackgroundColor(Color.WHITE)
            val attendanceLabel = item.attendanceLabel
            val date = item.dateMarked?.toAttendanceDateString()
            val sectionName = item.section?.name
            val contentDescription = configureContentDescription(context, item, isNew)
            binding.model = Model(attendanceLabel, date, sectionName, contentDescription, isNew)
            /**
             * Applies the binding now instead of on the next frame, so the row is drawn with this
             * mark's values.
             */
            binding.executePendingBindings()
        }

        /**
         * Adds comma-led parts in a fixed order: the new-mark text, then the date, then the code
         * description with its label, then the section name. For a mark that is not new, with
         * label P and section Math, the result is ", <date>, <code text>,P, Math".
         */
        private fun configureContentDescription(context: Context, attendanceMark: AttendanceMark, isNew: Boolean = false): String {
            var contentDescription = ""
            if (isNew) contentDescription += context.getString(com.galrator.common.R.string.global_new_attendance)
            if (attendanceMark.dateMarked != null) {
                contentDescription += ", ${attendanceMark.dateMarked?.toAttendanceDateString()}"
            }
            if (!attendanceMark.attendanceLabel.isNullOrEmpty()) {
                contentDescription += ", ${context.getString(R.string.ios_attendance_code_description)},${attendanceMark.attendanceLabel}"
            }
            if (!attendanceMark.section?.name.isNullOrEmpty()) {
                contentDescription += ", ${attendanceMark.section?.name}"
            }
            return contentDescription
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looks up the text view once, when the holder is created, in the shared empty-cell
         * layout.
         */
        val textView: TextView = itemView.findViewById(com.galrator.powerui.R.id.textView)
    }

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looks up the toggle button in the shared footer layout; onBindViewHolder sets its label,
         * color, visibility and click action on each bind.
         */
        val button: MaterialButton = itemView.findViewById(com.galrator.powerui.R.id.button)
    }
}
