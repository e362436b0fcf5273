package com.galrator.portal.ui.calendar

import android.os.Bundle

import androidx.navigation.NavDirections

import com.galrator.portal.R

/**
 * Navigation actions out of the calendar. A private constructor means only the companion factory
 * can be used.
 */
class CalendarFragmentDirections private constructor() {
  /**
   * The key must match AssignmentFragmentArgs so the destination can read the guid back.
   */
  private data class ActionCalendarFragmentToAssignmentNavGraph(
    val assignmentGuid: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_calendarFragment_to_assignment_nav_graph

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("assignmentGuid", this.assignmentGuid)
      return result
    }
  }

  companion object {
    /**
     * Returns the NavDirections interface, keeping the data class private.
     */
    fun actionCalendarFragmentToAssignmentNavGraph(assignmentGuid: String): NavDirections =
        ActionCalendarFragmentToAssignmentNavGraph(assignmentGuid)
  }
}
