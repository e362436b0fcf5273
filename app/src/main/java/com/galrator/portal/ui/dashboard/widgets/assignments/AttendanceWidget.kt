/*
 * Dashboard widget that lists attendance in a RecyclerView and shows a badge for new attendance
 * marks. The adapter is built from the AttendanceViewModel when the widget is constructed. Each
 * emission of the DashboardViewModel's current student refreshes the adapter with that student and
 * recomputes the badge from getAttendanceMarkCount.
 */
package com.galrator.portal.ui.dashboard.widgets.assignments

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.portal.R
import com.galrator.portal.ui.classdetails.AttendanceViewModel
import com.galrator.portal.ui.dashboard.DashboardViewModel
import com.galrator.portal.ui.dashboard.widgets.Widget
import com.galrator.portal.ui.dashboard.widgets.WidgetType
import com.galrator.portal.ui.dashboard.widgets.attendance.AttendanceWidgetRecyclerViewAdapter
import com.galrator.powerui.adapters.base.SectionDividerDecoration
import com.galrator.common.R as CommonR
import com.galrator.powerui.R as UiR

class AttendanceWidget(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    dashboardViewModel: DashboardViewModel,
    attendanceViewModel: AttendanceViewModel
) : Widget(
    context, lifecycleOwner
) {

    override val widgetType: WidgetType = WidgetType.ATTENDANCE

    override val widgetInfo: Info = Info(
        titleRes = R.string.ios_attendance,
        iconRes = UiR.drawable.ic_uc_desk,
        containerRes = R.layout.widget_attendance
    )

    /**
     * Declared above the init block, so it is already initialized when init assigns it to the
     * RecyclerView.
     */
    private val adapter = AttendanceWidgetRecyclerViewAdapter(attendanceViewModel)

    init {
        inflateBase(this)
        val recyclerView = findViewById<RecyclerView>(R.id.attendanceRecyclerView)
        val badgeNewTextView = findViewById<TextView>(R.id.badgeNewTextView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(SectionDividerDecoration(context, addBottomDecoration = true))
        recyclerView.adapter = adapter

        // Listens to the dashboard's student stream rather than the attendance model's, so both
        // the list and the badge follow the dashboard's current student.
        dashboardViewModel.currentStudentLiveData.observe(lifecycleOwner, Observer { student ->
            adapter.refresh(context, student)

            // Handle Drawing New Badge
            val badgeCount = attendanceViewModel.getAttendanceMarkCount()
            // A count of zero or less hides the badge. A positive count shows it; for example, 2
            // fills the template with 2 and uses the plural record description.
            if (badgeCount > 0) {
                badgeNewTextView.text =
                    context.getString(CommonR.string.template_attendance_new, badgeCount.toString())
                badgeNewTextView.visibility = View.VISIBLE

                // A count of exactly one selects the singular record description.
                if (badgeCount == 1) badgeNewTextView.contentDescription = context.getString(CommonR.string.template_attendance_new_record, badgeCount.toString())
                else badgeNewTextView.contentDescription = context.getString(CommonR.string.template_attendance_new_records, badgeCount.toString())
            } else {
                badgeNewTextView.visibility = View.GONE
            }
        })
    }
}
