/*
 * Dashboard widget that shows the assignments card. It builds its base layout, hands the
 * AssignmentsView its lifecycle owner and AssignmentsViewModel, and then observes two live
 * streams. Each current-student emission refreshes the view and redraws a badge from the model's
 * total new count. Each click event is passed to the DashboardViewModel together with this
 * widget's NavController.
 */
package com.galrator.portal.ui.dashboard.widgets.assignments

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.galrator.portal.R
import com.galrator.portal.ui.dashboard.DashboardViewModel
import com.galrator.portal.ui.dashboard.widgets.Widget
import com.galrator.portal.ui.dashboard.widgets.WidgetType
import com.galrator.common.R as CommonR
import com.galrator.powerui.R as UiR

class AssignmentsWidget(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    dashboardViewModel: DashboardViewModel,
    assignmentsViewModel: AssignmentsViewModel
) : Widget(
    context,
    lifecycleOwner
) {

    override val widgetType: WidgetType = WidgetType.ASSIGNMENTS

    override val widgetInfo: Info = Info(
        titleRes = CommonR.string.global_assignments,
        iconRes = UiR.drawable.ic_uc_documents,
        containerRes = R.layout.widget_assignments
    )

    init {
        inflateBase(this)
        val assignmentsView = findViewById<AssignmentsView>(R.id.assignmentsView)
        val badgeNewTextView = findViewById<TextView>(R.id.badgeNewTextView)
        assignmentsView.initialize(
            lifecycleOwner = lifecycleOwner,
            viewModel = assignmentsViewModel
        )

        assignmentsViewModel.currentStudentLiveData.observe(lifecycleOwner, Observer { currentStudent ->
            assignmentsView.refresh(student = currentStudent)

            // Handle Drawing New Badge
            val badgeCount = assignmentsViewModel.totalNewCount
            // A count of zero hides the badge with GONE, so it takes no layout space. Any positive
            // count shows it; for example, 3 fills the text template with 3.
            if (badgeCount > 0) {
                badgeNewTextView.text =
                    context.getString(CommonR.string.template_attendance_new, badgeCount.toString())
                badgeNewTextView.visibility = View.VISIBLE

                // A count of exactly one uses the singular description template. Every other
                // positive count uses the plural one.
                if (badgeCount == 1) badgeNewTextView.contentDescription = context.getString(CommonR.string.template_assignment_new, badgeCount.toString())
                else badgeNewTextView.contentDescription = context.getString(CommonR.string.template_assignments_new, badgeCount.toString())
            } else {
                badgeNewTextView.visibility = View.GONE
            }
        })

        assignmentsViewModel.assignmentsCardClickLiveData.observe(lifecycleOwner, Observer { event ->
            val clickData = event.handle() ?: return@Observer
            dashboardViewModel.onClickAssignmentsCard(findNavController(), clickData)
        })
    }
}
