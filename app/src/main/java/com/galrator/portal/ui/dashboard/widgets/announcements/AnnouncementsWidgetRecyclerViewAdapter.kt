/*
 * Lists a student's announcements as one section with no header: announcement rows, a single
 * empty-state row when there are none, and an expand or collapse footer when there are more than
 * MAX_COLLAPSED_ITEMS. The widget calls refresh to set the student and the starting expanded
 * state. The section callbacks then read student and isExpanded through rawDataCount and dataCount
 * to size and type the rows. Tapping an announcement goes to its detail screen by guid. Tapping
 * the footer flips isExpanded and redraws every row.
 */
package com.galrator.portal.ui.dashboard.widgets.announcements

import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.galrator.common.extensions.toAttendanceDateString
import com.galrator.common.extensions.toMediumDateString
import com.galrator.common.utils.AccessibilityUtils
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.portal.R
import com.galrator.portal.databinding.CellDashboardAnnouncementBinding
import com.galrator.portal.ui.dashboard.DashboardFragmentDirections
import com.galrator.powerdata.models.Announcement
import com.galrator.powerdata.models.Student
import com.galrator.powerui.adapters.base.BindingViewHolder
import com.galrator.powerui.adapters.base.ClickData
import com.galrator.powerui.adapters.base.ClickableRecyclerViewAdapter
import com.galrator.powerui.adapters.base.SectionedRecyclerViewAdapter
import com.galrator.powerui.utils.extensions.navigateSafe

class AnnouncementsWidgetRecyclerViewAdapter :
    SectionedRecyclerViewAdapter(),
    ClickableRecyclerViewAdapter<Announcement> {

    // region Properties

    override var clickHandler: (ClickData<Announcement>) -> Unit = {
        it.view.findNavController().navigateSafe(
            DashboardFragmentDirections.actionDashboardFragmentToAnnouncementFragment(it.item.guid)
        )
    }

    /**
     * Set only by refresh; while it is null or has no announcements, the section shows the empty
     * row.
     */
    private var student: Student? = null
    /**
     * When false, at most MAX_COLLAPSED_ITEMS announcements are shown; the footer button flips it.
     */
    private var isExpanded: Boolean = false

    // endregion

    // region Classes

    class ViewHolder(private val binding: CellDashboardAnnouncementBinding) : BindingViewHolder<Announcement>(binding.root) {

        data class Model(
            val title: String?,
            val body: Spanned?,
            val contentDescription: String?,
            val dateLabel: String?
        )

        override fun bind(listener: View.OnClickListener, item: Announcement) {
            /**
             * The new label and the "new" prefix in the spoken description both depend on this one
             * lookup.
             */
            val isNew = powerData.itemStateRepository.isNew(item.guid)

            binding.newLabel.isVisible = isNew

            val spanned = item.body?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }

            /**
             * The description joins these parts with ", " in this order: the new-bulletin text,
             * the start date, the title, and the first 50 characters of the body; any missing part
             * is skipped.
             */
            var s = if (isNew) binding.root.context.getString(com.galrator.common.R.string.global_new_bulletin) else ""
            item.startDate?.let {
                s += ", ${it.toAttendanceDateString()}"
            }
            item.title?.let { s += ", $it" }
            /**
             * take(50) cuts the parsed text, not the raw HTML, so tags never reach the
             * description.
             */
            spanned?.take(50)?.let { s += ", $it" }

            binding.clickListener = listener
            binding.model = Model(
                title = item.title,
                body = spanned,
                contentDescription = s,
                dateLabel = item.startDate?.toMediumDateString()
            )
            binding.executePendingBindings()
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(com.galrator.powerui.R.id.textView)
    }

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val button: MaterialButton = itemView.findViewById(com.galrator.powerui.R.id.button)
    }

    // endregion

    // region Functions

    fun refresh(context: Context, student: Student?) {
        this.student = student
        // With TalkBack on, the list starts expanded so every announcement can be reached, since
        // the footer button that would expand it is hidden in that case.
        isExpanded = AccessibilityUtils.isTalkbackEnabled(context)
        notifyDataSetChanged()
    }

    // endregion

    // region SectionedRecyclerViewAdapter

    override fun onCreateSectionedViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(parent.context)

        return when (type) {
            ANNOUNCEMENT -> ViewHolder(CellDashboardAnnouncementBinding.inflate(inflater, parent, false))
            EMPTY -> EmptyViewHolder(inflater.inflate(R.layout.cell_empty, parent, false))
            // -2 is the footer item type
            -2 -> FooterViewHolder(inflater.inflate(com.galrator.powerui.R.layout.cell_global_button_footer, parent, false))
            else -> null
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, type: Int, indexPath: IndexPath) {
        when (holder) {
            is ViewHolder -> {
                student?.announcements?.let { announcements ->
                    if (indexPath.position >= announcements.size) return
                    val announcement = announcements[indexPath.position]
                    holder.bind(makeOnClickListener(announcement), announcement)
                }
            }

            is EmptyViewHolder -> {
                holder.textView.text = holder.textView.context.getString(R.string.ios_no_announcements)
            }

            is FooterViewHolder -> {
                val context = holder.button.context
                // Under TalkBack the button is hidden, so the list stays in the expanded state
                // that refresh set.
                holder.button.isVisible = !AccessibilityUtils.isTalkbackEnabled(context)
                holder.button.text = context.getString(
                    if (isExpanded) com.galrator.common.R.string.global_collapse else com.galrator.common.R.string.global_expand
                )
                holder.button.setOnClickListener {
                    isExpanded = !isExpanded
                    if (isExpanded) {
                        AnalyticsUtils.recordButton(AnalyticsUtils.Button.SchoolBulletinsWidgetExpandButton.name)
                    } else {
                        AnalyticsUtils.recordButton(AnalyticsUtils.Button.SchoolBulletinsWidgetCollapseButton.name)
                    }
                    // Rebuilding every row changes the row count through dataCount and rebinds
                    // this footer so its label swaps between expand and collapse.
                    notifyDataSetChanged()
                }
                holder.button.setTextColor(context.getColor(com.galrator.powerui.R.color.brand_blue_light))
            }
        }
    }

    override fun numberOfSections() = 1

    override fun numberOfItemsInSection(section: Int) = when (section) {
        // Example: with 5 announcements there are 3 rows while collapsed and 5 while expanded;
        // with 0 announcements there is 1 empty row.
        0 -> if (dataCount == 0) 1 else dataCount
        else -> 0
    }

    override fun sectionHasHeader(section: Int) = false

    override fun sectionHasFooter(section: Int) = when (section) {
        // Uses rawDataCount rather than dataCount, so the footer stays visible while expanded and
        // can collapse the list again.
        0 -> rawDataCount > MAX_COLLAPSED_ITEMS
        else -> false
    }

    override fun itemTypeForSection(section: Int) = when (section) {
        // The type follows dataCount, so an empty or missing announcement list gets EMPTY and the
        // single row from numberOfItemsInSection.
        0 -> if (dataCount == 0) EMPTY else ANNOUNCEMENT
        // -3 marks a section without items
        else -> -3
    }

    // endregion

    // region Helpers

    private val rawDataCount
        get() = student?.announcements?.size ?: 0

    /**
     * Caps the count at MAX_COLLAPSED_ITEMS only while collapsed; for example, 7 announcements
     * give 3 rows, or 7 once expanded.
     */
    private val dataCount
        get() = rawDataCount.let { if (it > MAX_COLLAPSED_ITEMS && !isExpanded) MAX_COLLAPSED_ITEMS else it }

    // endregion

    companion object {
        /**
         * Also the threshold for showing the footer: only lists longer than this get an expand
         * button.
         */
        const val MAX_COLLAPSED_ITEMS = 3

        const val ANNOUNCEMENT = 0
        const val EMPTY = 1
    }
}
