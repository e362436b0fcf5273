package com.galrator.portal.ui.calendar

import com.galrator.powerdata.models.Assignment
import com.galrator.powerdata.models.Student
import com.galrator.powerui.viewmodels.BaseViewModel
import java.util.TimeZone

class CalendarViewModel : BaseViewModel() {
    val currentStudentLiveData = powerData.studentRepository.currentStudentLiveData

    /**
     * All the student's assignments that have a due date, across sections, sorted by due date.
     */
    fun aggregateAssignments(student: Student): List<Assignment> {
        // Dated assignments only. sortedBy is stable, so equal due dates keep section order.
        return student.sections
            .flatMap { it.assignments }
            .filter { it.due != null }
            .sortedBy { it.due }
    }

    /**
     * The zone held by powerData, not the device default used by Calendar.getInstance().
     */
    fun getServerTimeZone(): TimeZone = powerData.systemTimeZone
}
