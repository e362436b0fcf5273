/*
 * Supplies schedule data: the repository's current-student LiveData, and a helper that merges all
 * of a student's section meetings into one list, sorted by start and kept only for the current
 * week.
 */
package com.galrator.portal.ui.schedule

import com.galrator.common.extensions.Dates
import com.galrator.common.extensions.endOfWeek
import com.galrator.common.extensions.isWithinRange
import com.galrator.common.extensions.startOfDay
import com.galrator.common.extensions.startOfWeek
import com.galrator.powerdata.models.SectionMeeting
import com.galrator.powerdata.models.Student
import com.galrator.powerui.viewmodels.BaseViewModel

class ScheduleViewModel : BaseViewModel() {
    val currentStudentLiveData = powerData.studentRepository.currentStudentLiveData

    /**
     * Meetings with a null start sort first, and for the filter they count as starting at the
     * beginning of today.
     */
    internal fun aggregateSectionMeetings(student: Student) : List<SectionMeeting> {
        return student.sections
            .map { it.sectionMeetings }
            .toList()
            .flatten()
            .sortedBy { it.start }
            .filter { sectionMeeting ->
                val meetingStart = sectionMeeting.start ?: Dates.today.startOfDay()
                return@filter meetingStart.isWithinRange(Dates.today.startOfWeek(), Dates.today.endOfWeek())
            }
    }
}
