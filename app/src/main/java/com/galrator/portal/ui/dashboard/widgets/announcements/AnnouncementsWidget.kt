/*
 * Shows a dashboard card of school bulletins that follows the dashboard's currently selected
 * student. The card inflates its base layout before looking up the list view, then wires that list
 * to an AnnouncementsWidgetRecyclerViewAdapter. Each time the student LiveData emits, the adapter
 * is given the new student and rebuilds its rows.
 */
package com.galrator.portal.ui.dashboard.widgets.announcements

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.portal.R
import com.galrator.portal.ui.dashboard.DashboardViewModel
import com.galrator.portal.ui.dashboard.widgets.Widget
import com.galrator.portal.ui.dashboard.widgets.WidgetType
import com.galrator.powerui.adapters.base.SectionDividerDecoration

class AnnouncementsWidget(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    dashboardViewModel: DashboardViewModel
) : Widget(context, lifecycleOwner) {

    override val widgetType = WidgetType.ANNOUNCEMENTS
    override val widgetInfo = Info(
        R.string.ios_school_bulletins,
        com.galrator.powerui.R.drawable.ic_uc_message_bubbles,
        R.layout.widget_announcements
    )

    private val adapter = AnnouncementsWidgetRecyclerViewAdapter()

    init {
        // Must run before findViewById, because the list view comes from the layout that
        // inflateBase adds.
        inflateBase(this)

        findViewById<RecyclerView>(R.id.announcementsRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AnnouncementsWidget.adapter
            addItemDecoration(SectionDividerDecoration(context, true))
        }

        // Observing through lifecycleOwner ties updates to that owner's lifecycle, and each
        // emission, including null, resets the adapter's expanded state.
        dashboardViewModel.currentStudentLiveData.observe(lifecycleOwner) {
            adapter.refresh(context, it)
        }
    }
}
