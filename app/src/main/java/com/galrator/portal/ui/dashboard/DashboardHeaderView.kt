package com.galrator.portal.ui.dashboard

import androidx.databinding.BindingAdapter
import com.galrator.common.PowerPreferences
import com.galrator.powerdata.models.Student

// A missing preferences array or a missing entry counts as enabled.
@BindingAdapter("dashboardHeaderStudent", "dashboardHeaderPreferences")
fun configureDashboardHeaderView(
        view: DashboardHeaderView,
        currentStudent: Student?,
        dashboardPreferences: Array<Boolean?>?,
) {
        view.student = currentStudent
        view.isMFEEnabled = PowerPreferences(view.context).isMFEEnabled
        view.isPaymentMFEEnabled = PowerPreferences(view.context).isPaymentMFEEnabled
        view.isMFEPreLoaded = PowerPreferences(view.context).mfePreLoaded
        view.isMFESessionApiError = PowerPreferences(view.context).isMFESessionApiError
        view.mfeErrorMessage = PowerPreferences(view.context).mfeErrorMessage
        view.term = currentStudent?.calculateCurrentTerm()

        // An index beyond the array, a null entry or a null array counts as true; the school flag
        // then decides, with an unknown school or flag also showing the item. Example: a null
        // preferences array and disabledGPA = true gives false.
        view.showGpa = (dashboardPreferences?.getOrNull(0) ?: true).takeIf { it }
                ?.let { view.student?.school?.disabledGPA?.not() != false } ?: false
        // Index 1 of the preferences array holds the meal balance setting.
        view.showMealBalance = (dashboardPreferences?.getOrNull(1) ?: true).takeIf { it }
                ?.let { view.student?.school?.disabledMeals?.not() != false } ?: false
        // Index 2 of the preferences array holds the fees setting.
        view.showFees = (dashboardPreferences?.getOrNull(2) ?: true).takeIf { it }
                ?.let { view.student?.school?.disabledFees?.not() != false } ?: false
}
