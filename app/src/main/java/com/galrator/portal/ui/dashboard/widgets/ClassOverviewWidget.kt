/*
 * Builds the class overview dashboard widget: it inflates the shared widget frame into itself,
 * gives the ClassOverviewView its view model, and ties two LiveData streams to the lifecycle
 * owner, one driving the disabled-grades banner from the current student, one forwarding section
 * clicks to the dashboard view model.
 */
package com.galrator.portal.ui.dashboard.widgets

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.findNavController
import com.galrator.common.R as CommonR
import com.galrator.portal.R
import com.galrator.portal.ui.dashboard.DashboardViewModel
import com.galrator.powerui.R as PowerUiR
import com.galrator.powerui.viewmodels.ClassOverviewViewModel
import com.galrator.powerui.views.ClassOverviewView

class ClassOverviewWidget(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    dashboardViewModel: DashboardViewModel,
    classOverviewViewModel: ClassOverviewViewModel
) : Widget(context, lifecycleOwner) {

    override val widgetType =
        WidgetType.CLASS_OVERVIEW
    override val widgetInfo =
        Info(R.string.ios_class_overview, PowerUiR.drawable.ic_uc_catalog, R.layout.widget_class_overview)

    /**
     * Runs after widgetInfo is set, because that property is declared above, so inflateBase can
     * read it; the ClassOverviewView lookup below needs this inflation first.
     */
    init {
        inflateBase(this)

        findViewById<ClassOverviewView>(R.id.classOverviewView).initialize(
            lifecycleOwner,
            classOverviewViewModel
        )

        // Show a message if the current student's school has disabled final grades
        dashboardViewModel.currentStudentLiveData.observe(lifecycleOwner) { student ->
            val message = if (student?.school?.disabledFinalGrades == true) {
                resources.getString(CommonR.string.global_grades_disabled_by_school)
            } else {
                ""
            }
            configureDisabledMessage(message)
        }

        // Respond to class section clicks
        classOverviewViewModel.sectionClickLiveData.observe(lifecycleOwner) {
            // A null from handle() skips navigation.
            val data = it.handle() ?: return@observe
            dashboardViewModel.onClickSection(findNavController(), data)
        }
    }

}
