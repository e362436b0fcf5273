/*
 * Turns a student and a date range into a section-meetings sync request on powerData's sync queue.
 * The single-date overload first widens the date to its whole day.
 */
package com.galrator.powerdata.repositories

import com.galrator.common.extensions.endOfDay
import com.galrator.common.extensions.startOfDay
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.Student
import com.galrator.powerdata.sync.requests.SectionMeetingsSyncRequest
import java.util.Date

class SectionMeetingRepository internal constructor(powerData: PowerData) : BaseRepository(powerData) {
    fun sync(student: Student, date: Date) {
        sync(student, date.startOfDay(), date.endOfDay())
    }

    fun sync(
        student: Student,
        startDate: Date,
        endDate: Date
    ) {
        val sectionIDs = student.sections.map { it.guid }
        // A student with no sections enqueues nothing, so no request is ever built with an empty
        // ID list.
        if (sectionIDs.count() > 0) {
            val request = SectionMeetingsSyncRequest(sectionIDs, startDate, endDate)
            powerData.syncQueue.enqueue(request)
        }
    }
}
