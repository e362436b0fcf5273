/*
 * Builds the navigation action from the assignments screen to the assignment graph, carrying one
 * assignmentGuid string. The outer constructor and the action class are private, so the companion
 * factory is the way to get one. getArguments packs the guid under the "assignmentGuid" key.
 */
package com.galrator.portal.ui.dashboard.widgets.assignments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.galrator.portal.R

class AssignmentsFragmentDirections private constructor() {
    private data class ActionAssignmentsFragmentToAssignmentNavGraph(
            val assignmentGuid: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_assignmentsFragment_to_assignment_nav_graph

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("assignmentGuid", this.assignmentGuid)
            return result
        }
    }

    companion object {
        fun actionAssignmentsFragmentToAssignmentNavGraph(assignmentGuid: String): NavDirections =
                ActionAssignmentsFragmentToAssignmentNavGraph(assignmentGuid)
    }
}
