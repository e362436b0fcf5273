package com.galrator.portal

/**
 * The student switcher shows on the tabs' top-level screens only.
 */
object StudentSelectorConfig {
    private val enabledDestinations = listOf(
        R.id.dashboardFragment,
        R.id.classGridFragment,
        R.id.calendarFragment,
        R.id.scheduleFragment,
        R.id.moreFragment,
    )

    fun isEnabled(destinationId: Int): Boolean = enabledDestinations.contains(destinationId)
}
