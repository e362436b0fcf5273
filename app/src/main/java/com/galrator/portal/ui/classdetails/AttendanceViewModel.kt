/*
 * Holds the attendance state for one student. configure stores the student and sorts it into a
 * status plus a list of marks, which callers then read from attendancePair. The disabled check
 * reads the stored student rather than its argument, so the student must be stored before
 * classifying.
 */
package com.galrator.portal.ui.classdetails

import com.galrator.powerdata.models.AttendanceMark
import com.galrator.powerdata.models.Student
import com.galrator.powerdata.models.Term
import com.galrator.powerui.viewmodels.BaseViewModel

class AttendanceViewModel: BaseViewModel() {

    var currentStudent: Student? = null
    /**
     * Stays NONE with no marks until configure runs.
     */
    var attendancePair: Pair<AttendanceStatus, List<AttendanceMark>> = Pair(AttendanceStatus.NONE, emptyList())

    enum class AttendanceStatus {
        DISABLED, SOME, NONE, PERFECT
    }

    /**
     * A null student or school counts as not disabled.
     */
    fun isAttendanceDisabled(): Boolean = currentStudent?.school?.disabledAttendance == true

    fun getAttendanceMarkCount() = powerData.itemStateRepository.newAttendanceMarkCount()

    internal fun configure(student: Student?) {
        // Must come before the next line, because attendancePair checks isAttendanceDisabled,
        // which reads this field.
        currentStudent = student
        attendancePair = attendancePair(student)
    }

    fun attendancePair(student: Student?): Pair<AttendanceStatus, List<AttendanceMark>> {
        val attendanceMarks = student?.sections
            ?.map { section -> section.attendanceMarks }
            ?.flatten()
            ?: emptyList()

        // Cases are tried in order, so DISABLED wins even when marks exist, and marks are returned
        // only for SOME.
        return when {
            isAttendanceDisabled() -> Pair(AttendanceStatus.DISABLED, emptyList())
            // Newest dateMarked first; marks on the same date go by section period ascending.
            attendanceMarks.isNotEmpty() -> Pair(AttendanceStatus.SOME,
                attendanceMarks.sortedWith(
                    compareByDescending<AttendanceMark> { it.dateMarked }
                    .thenBy { it.section?.period }
                ))
            // Reached only when there are no marks; sections with no terms at all give NONE.
            student?.sections?.map { section -> section.terms }?.flatten()?.isEmpty() == true -> Pair(AttendanceStatus.NONE, emptyList())
            // Perfect attendance: the first grade-sending term has no absences
            student?.sections?.map { section -> section.terms }?.flatten()?.firstOrNull { it.sendingGrades == true }?.absencesCount == 0 -> Pair(AttendanceStatus.PERFECT, emptyList())
            else -> Pair(AttendanceStatus.NONE, emptyList())
        }
    }
}
