/*
 * Shows dashboard widgets in a RecyclerView, one row per entry of widgetTypes. Each type maps to a
 * single widget view built once from the fragment and activity-scoped view models, and binding
 * moves that view into whichever holder shows it. updateWidgetList edits widgetTypes in place,
 * keeps it in WidgetType ordinal order and refreshes the whole list.
 */
package com.galrator.portal.ui.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galrator.portal.R
import com.galrator.portal.ui.classdetails.AttendanceViewModel
import com.galrator.portal.ui.dashboard.widgets.ClassOverviewWidget
import com.galrator.portal.ui.dashboard.widgets.Widget
import com.galrator.portal.ui.dashboard.widgets.WidgetType
import com.galrator.portal.ui.dashboard.widgets.announcements.AnnouncementsWidget
import com.galrator.portal.ui.dashboard.widgets.assignments.AssignmentsViewModel
import com.galrator.portal.ui.dashboard.widgets.assignments.AssignmentsWidget
import com.galrator.portal.ui.dashboard.widgets.assignments.AttendanceWidget
import com.galrator.powerui.viewmodels.ClassOverviewViewModel

class DashboardRecyclerViewAdapter(
        dashboardFragment: DashboardFragment,
        dashboardViewModel: DashboardViewModel
) : ListAdapter<Widget, DashboardRecyclerViewAdapter.WidgetViewHolder>(WidgetDiffCallback()) {

    private class WidgetDiffCallback: DiffUtil.ItemCallback<Widget>() {
        override fun areItemsTheSame(oldItem: Widget, newItem: Widget): Boolean {
            // Rows are matched by widget type alone, since each type appears at most once in the
            // list.
            return oldItem.widgetType == newItem.widgetType
        }

        /**
         * This is only called when areItemsTheSame returns true; widget contents are not compared,
         * so the view is always updated instead.
         */
        override fun areContentsTheSame(oldItem: Widget, newItem: Widget): Boolean {
            return false
        }
    }

    /**
     * Built eagerly, so the fragment must already be attached for requireContext and
     * requireActivity; the view models are shared with anything else using the same activity.
     */
    private val classOverviewWidget = ClassOverviewWidget(
        dashboardFragment.requireContext(),
        lifecycleOwner = dashboardFragment,
        dashboardViewModel = dashboardViewModel,
        classOverviewViewModel = ViewModelProviders.of(dashboardFragment.requireActivity()).get(ClassOverviewViewModel::class.java)
    )

    private val announcementsWidget = AnnouncementsWidget(dashboardFragment.requireContext(), dashboardFragment, dashboardViewModel)

    private val assignmentsWidget = AssignmentsWidget(dashboardFragment.requireContext(), dashboardFragment, dashboardViewModel, ViewModelProviders.of(dashboardFragment.requireActivity()).get(AssignmentsViewModel::class.java))

    private val attendanceWidget = AttendanceWidget(
        dashboardFragment.requireContext(),
        dashboardFragment,
        dashboardViewModel,
        ViewModelProviders.of(dashboardFragment.requireActivity()).get(AttendanceViewModel::class.java)
    )

    /**
     * Starts with every WidgetType in declaration order, so it is sorted by ordinal, which the
     * insertion in updateWidgetList relies on.
     */
    var widgetTypes: MutableList<WidgetType> = mutableListOf()

    init {
        WidgetType.values().forEach { widgetTypes.add(it) }
    }

    /**
     * Shows or hides the widget of the given type, keeping widgets in WidgetType order.
     */
    fun updateWidgetList(widgetType: WidgetType, showing: Boolean) {
        if (!showing) {
            val index = widgetTypes.indexOf(widgetType)
            if (index != -1) {
                widgetTypes.removeAt(index)
                notifyDataSetChanged()
            }
            return
        }

        // A type already shown returns with no refresh, keeping each type at most once.
        widgetTypes.forEach {
            if (it == widgetType) {
                return
            }
        }

        // Inserts before the first entry with a larger ordinal. For example, with ordinals [0, 2],
        // showing ordinal 1 finds 2 at index 1 and gives [0, 1, 2]; the return ends the loop right
        // after the insert.
        widgetTypes.forEachIndexed { index, element ->
            if (element.ordinal > widgetType.ordinal) {
                widgetTypes.add(index, widgetType)
                notifyDataSetChanged()
                return
            }
        }
        widgetTypes.add(widgetType)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Using the ordinal as view type keeps holders from being reused across widget types,
        // though every holder has the same cell layout.
        return widgetTypes[position].ordinal
    }

    override fun getItemCount(): Int {
        return widgetTypes.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): WidgetViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.cell_widget, viewGroup, false)
        return WidgetViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: WidgetViewHolder, position: Int) {
        val widget = getWidget(widgetTypes[position])

        (widget as View).let { newWidgetView ->
            (newWidgetView.parent as? ViewGroup)?.removeAllViews()

            viewHolder.container.apply {
                removeAllViews()
                addView(newWidgetView)
            }
        }
    }

    /**
     * Exhaustive over WidgetType, so a new enum value needs a branch here and a widget field.
     */
    private fun getWidget(widgetType: WidgetType): Widget {
        return when (widgetType) {
            WidgetType.CLASS_OVERVIEW -> classOverviewWidget
            WidgetType.ANNOUNCEMENTS -> announcementsWidget
            WidgetType.ASSIGNMENTS -> assignmentsWidget
            WidgetType.ATTENDANCE -> attendanceWidget
        }
    }

    class WidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: FrameLayout = itemView.findViewById(R.id.cell_container)
    }
}
