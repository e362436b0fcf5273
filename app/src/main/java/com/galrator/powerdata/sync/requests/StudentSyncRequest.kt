/*
 * Fetches one student by guid from the composite web service, stores it locally, and then queues
 * the follow-up requests it needs. The three private fields carry state between the hooks. onStart
 * saves the stored photo's modified date. doResponseWork writes the student, its sections and its
 * item states, and keeps the sections. onFinish then uses those sections to choose a
 * section-meeting request and compares the saved date to decide on a photo request.
 */
package com.galrator.powerdata.sync.requests

import com.galrator.common.ConnectionType
import com.galrator.common.Result
import com.galrator.common.extensions.Dates
import com.galrator.common.extensions.endOfMonth
import com.galrator.common.extensions.endOfWeek
import com.galrator.common.extensions.startOfMonth
import com.galrator.common.extensions.startOfWeek
import com.galrator.powerdata.sync.SyncRequestHelper
import com.galrator.webservices.services.CompositeResponse
import com.galrator.webservices.webobjects.SectionWO
import com.galrator.webservices.webobjects.StudentWO
import timber.log.Timber
import java.util.Date

class StudentSyncRequest(private val guid: String) : CompositeServiceSyncRequest<StudentWO>() {

    /**
     * Read before the response is written, so onFinish compares against the pre-sync photo date.
     */
    private var oldPhotoDate: Date? = null
    private var studentWO: StudentWO? = null
    private var sectionWOs: List<SectionWO> = listOf()

    override val identifier = "StudentSyncRequest-$guid"

    override fun makeRequest(callback: (CompositeResponse<StudentWO>) -> Unit) {
        powerData.webServiceManager.compositeService.getStudent(guid, callback)
    }

    override fun onStart() {
        oldPhotoDate = powerData.db.studentDao.getPhotoByStudentGuid(guid)?.modified
    }

    override fun doResponseWork(response: CompositeResponse<StudentWO>) {
        val (student) = response.result
        // A null student returns before the transaction, leaving sectionWOs empty, so onFinish
        // queues no meeting request.
        studentWO = student ?: return
        // The student, section and item-state writes commit or roll back together.
        powerData.db.runInTransaction {
            studentWO?.let { studentWO ->
                powerData.db.studentDao.sync(studentWO)
                sectionWOs = studentWO.sections
                powerData.db.sectionDao.sync(sectionWOs, guid)
                powerData.db.itemStateDao.sync(studentWO, sectionWOs)
            }
        }
    }

    override fun onFinish(result: Result<Unit>) {
        val (_, error) = result
        if (error != null) {
            return
        }

        // Only the first section's meetings are checked; with no sections this is null.
        val meetings = sectionWOs.map { it.sectionMeetings }.firstOrNull()

        when {
            // With no known meetings, only the FacadeV3 connection gets a request, covering whole
            // months: a week spanning two months widens to both full months.
            meetings.isNullOrEmpty() || meetings.isEmpty() -> {
                if (powerData.webServiceManager.connectionType == ConnectionType.FacadeV3) {
                    sectionWOs.map { it.guid }.run {
                        if (isNotEmpty()) {
                            powerData.syncQueue.enqueue(SectionMeetingsSyncRequest(this, startOfMonth(startOfWeek(Dates.today)), endOfMonth(endOfWeek(Dates.today))))
                        }
                    }
                }
            }
            else -> {
                // When meetings already exist, only the current week is requested.
                sectionWOs.map { it.guid }.run {
                    if (isNotEmpty()) {
                        Timber.d("Syncing section meetings for: ${powerData.studentRepository.currentStudent}")
                        val startDay = startOfWeek(Dates.today)
                        val endDay = endOfWeek(Dates.today)
                        powerData.syncQueue.enqueue(SectionMeetingsSyncRequest(this, startDay, endDay))
                    }
                }
            }
        }

        if (SyncRequestHelper.shouldRequestPhoto(guid, oldPhotoDate)) {
            powerData.syncQueue.enqueue(StudentPhotoSyncRequest(guid))
        }
        // Reached only when the result carries no error.
        powerData.studentPreferences.setLastFullSyncDate(Date(), guid)
    }


}
