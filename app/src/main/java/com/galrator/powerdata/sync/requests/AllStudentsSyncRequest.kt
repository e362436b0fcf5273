/*
 * Follows the first-level student sync, but this reply also carries each student's sections.
 * doResponseWork keeps the reply's students and writes students and their sections in one
 * transaction. onFinish, on success only, queues meeting syncs for the current week, stamps a last
 * full sync date for each student and queues photo requests against the dates captured in onStart.
 */
package com.galrator.powerdata.sync.requests

import com.galrator.common.ConnectionType
import com.galrator.common.Result
import com.galrator.common.extensions.Dates
import com.galrator.common.extensions.endOfWeek
import com.galrator.common.extensions.startOfWeek
import com.galrator.powerdata.sync.SyncRequestHelper
import com.galrator.webservices.services.CompositeResponse
import com.galrator.webservices.webobjects.StudentWO
import timber.log.Timber
import java.util.Date

internal class AllStudentsSyncRequest : CompositeServiceSyncRequest<List<StudentWO>>() {

    override val identifier: String = "AllStudentsSyncRequest"

    private var oldPhotoDates: Map<String, Date?> = emptyMap()
    private val guids: ArrayList<String> = ArrayList()
    /**
     * Set only in doResponseWork and read in onFinish, so meeting requests are built from this
     * reply's sections.
     */
    private var students: List<StudentWO> = listOf()

    public override fun onStart() {
        //preSync
        val oldStudents = powerData.db.studentDao.getStudents()

        val oldStudentsByGuid = oldStudents.groupBy { it.guid }
        oldPhotoDates = oldStudentsByGuid.mapValues {
            powerData.db.studentDao.getPhotoByStudentGuid(it.key)?.modified
        }
    }

    override fun makeRequest(callback: (CompositeResponse<List<StudentWO>>) -> Unit) {
        powerData.webServiceManager.compositeService.getAllStudents(callback)
    }

    override fun doResponseWork(response: CompositeResponse<List<StudentWO>>) {
        val students = response.result.component1() ?: listOf()
        this.students = students

        students.forEach { student ->
            guids.add(student.guid)
        }

        //Persist students
        powerData.db.runInTransaction {
            // Sections are written per student inside the same runInTransaction block as the
            // students, so both are written in the same transaction.
            powerData.db.studentDao.sync(this.students)
            this.students.forEach { student ->
                powerData.db.sectionDao.sync(student.sections, student.guid)
            }
        }

        powerData.studentRepository.setCurrentStudentGuidIfNecessary(this.students.firstOrNull()?.guid)
    }

    public override fun onFinish(result: Result<Unit>) {
        if (result.component2() != null) {
            //We got an error
            return
        }

        // FacadeV3 gets one meetings request per student; other connection types get one combined
        // request built from the reply's students.
        if (powerData.webServiceManager.connectionType == ConnectionType.FacadeV3) {
            students.forEach { studentWo ->
                val sectionGuids: ArrayList<String> = ArrayList()
                studentWo.sections.forEach { section ->
                    sectionGuids.add(section.guid)
                }

                // Students without sections add no request: student A with [s1, s2] and student B
                // with none give one request for [s1, s2].
                if (sectionGuids.isNotEmpty()) {
                    powerData.syncQueue.enqueue(SectionMeetingsSyncRequest(sectionGuids, Dates.today.startOfWeek(), Dates.today.endOfWeek()))
                }
            }
        } else {
            // Collects every section of every student into one list; a section shared by two
            // students appears twice, because nothing removes duplicates. A with [s1, s2] and B
            // with [s3] give one request for [s1, s2, s3].
            val sectionGuids: ArrayList<String> = ArrayList()
            // Reads the reply's students, as the repository may not list them yet during this sync.
            students.flatMap { student -> student.sections }.forEach { section ->
                sectionGuids.add(section.guid)
            }

            if (sectionGuids.isNotEmpty()) {
                // Logs the repository's student list, not the section guids being requested.
                Timber.d("Syncing section meetings for: ${powerData.studentRepository.students}")
                powerData.syncQueue.enqueue(SectionMeetingsSyncRequest(sectionGuids, Dates.today.startOfWeek(), Dates.today.endOfWeek()))
            }
        }

        // Each returned student gets the current time as its last full sync date; this runs only
        // when the work succeeded.
        guids.forEach { guid ->
            powerData.studentPreferences.setLastFullSyncDate(Date(), guid)
            if (SyncRequestHelper.shouldRequestPhoto(guid, oldPhotoDates[guid])) {
                powerData.syncQueue.enqueue(StudentPhotoSyncRequest(guid))
            }
        }
    }
}
