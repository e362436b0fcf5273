/*
 * Holds the state behind an assignments dashboard card: the card type shown, the current student,
 * and counts of assignments not yet viewed. The counts are read from the item-state repository.
 * markAsViewed writes viewed flags into that same repository for the assignments of one type, so
 * later reads of the counts draw on that shared state. The companion cardName maps a card type to
 * its display title.
 */
package com.galrator.portal.ui.dashboard.widgets.assignments

import android.content.Context
import com.galrator.common.R
import com.galrator.common.extensions.days
import com.galrator.powerdata.models.Assignment
import com.galrator.powerdata.models.Student
import com.galrator.powerui.adapters.base.ClickData
import com.galrator.powerui.utils.UiEventLiveData
import com.galrator.powerui.viewmodels.BaseViewModel

class AssignmentsViewModel : BaseViewModel() {

    /**
     * UPCOMING, RECENT and STATUS name cards. The three STATUS_ subtypes have their own branches
     * in markAsViewed, but cardName gives them an empty title.
     */
    enum class Type {
        UPCOMING,
        RECENT,
        STATUS,
        STATUS_MISSING,
        STATUS_INCOMPLETE,
        STATUS_LATE
    }

    val currentStudentLiveData = powerData.studentRepository.currentStudentLiveData
    val assignmentRepository = powerData.assignmentRepository
    val assignmentsCardClickLiveData = UiEventLiveData<ClickData<AssignmentsCardClick>>()
    private val itemStateRepository = powerData.itemStateRepository

    var currentStudent: Student? = null
    /**
     * Defaults to STATUS until a caller assigns another type.
     */
    var cardType: Type = Type.STATUS

    /**
     * Keeps graded assignments whose gradeModified is not before 7.days.ago and drops any with a
     * null gradeModified. The list is recomputed on every read.
     */
    val recentlyGraded: List<Assignment>
        get() = assignmentRepository.graded.filter { assignment ->
            assignment.gradeModified?.let { gradeModified ->
                !gradeModified.before(7.days.ago)
            } ?: false
        }

    /**
     * Stored per student under the current student guid, or under an empty string when there is no
     * guid. Assigning null stores an empty string.
     */
    internal var lastTabSelectedAssignmentStatus: String?
        get() = powerData.studentPreferences.getLastSelectedTabAssignmentStatus(
            powerData.studentRepository.currentStudentGuid ?: ""
        )
        set(value) = powerData.studentPreferences.setLastSelectedTabAssignmentStatus(
            value ?: "",
            powerData.studentRepository.currentStudentGuid ?: ""
        )

    val recentNewCount: Int
        get() = itemStateRepository.assignmentRecentNewCount()

    val statusNewCount: Int
        get() = itemStateRepository.assignmentStatusNewCount()

    val upcomingNewCount: Int
        get() = itemStateRepository.assignmentUpcomingNewCount()

    /**
     * Sums the three counts, read fresh each time. For example, 2 recent, 1 status and 0 upcoming
     * give 3.
     */
    val totalNewCount: Int
        get() = recentNewCount + statusNewCount + upcomingNewCount

    /**
     * STATUS and any other type without a branch fall into the empty else and mark nothing.
     */
    fun markAsViewed(type: Type) {
        when (type) {
            Type.UPCOMING -> powerData.assignmentRepository.due.forEach { assignment -> powerData.itemStateRepository.setViewed(assignment.guid) }
            Type.RECENT -> powerData.assignmentRepository.graded.forEach { assignment -> powerData.itemStateRepository.setViewed(assignment.guid) }
            Type.STATUS_MISSING -> powerData.assignmentRepository.missing.forEach { assignment -> powerData.itemStateRepository.setViewed(assignment.guid) }
            Type.STATUS_INCOMPLETE -> powerData.assignmentRepository.incomplete.forEach { assignment -> powerData.itemStateRepository.setViewed(assignment.guid) }
            Type.STATUS_LATE -> powerData.assignmentRepository.late.forEach { assignment -> powerData.itemStateRepository.setViewed(assignment.guid) }
            else -> {}
        }
    }

    val isAssignmentsDisabled: Boolean
        get() {
            // False when there is no current student, no school, or the flag is null.
            return powerData.studentRepository.currentStudent?.school?.disabledAssignments
                ?: false
        }

    internal fun configure(student: Student?) {
        currentStudent = student
    }

    companion object {
        internal fun cardName(context: Context, cardType: Type, shortName: Boolean = false): String {
            // Starts empty, so types without a branch below return an empty string.
            var cardName = ""

            when (cardType) {
                Type.UPCOMING -> cardName = if (shortName) context.getString(R.string.global_upcoming) else context.getString(R.string.global_upcoming_assignments)
                Type.STATUS -> cardName = if (shortName) context.getString(R.string.global_status) else context.getString(R.string.global_assignment_status)
                Type.RECENT -> cardName = if(shortName) context.getString(R.string.global_recent) else context.getString(R.string.global_recent_assignments)
                else -> {}
            }

            return cardName
        }
    }

}
