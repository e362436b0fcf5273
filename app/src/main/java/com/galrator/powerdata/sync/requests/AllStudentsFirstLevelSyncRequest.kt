/*
 * Refreshes the stored students from the composite service's first-level call, then queues
 * follow-up syncs. onStart records each stored student's photo modified date before anything is
 * written. doResponseWork collects the returned guids and writes the students in one transaction.
 * onFinish, on success only, chooses the current student, queues a StudentSyncRequest for it and
 * queues photo requests based on the recorded dates.
 */
package com.galrator.powerdata.sync.requests

import com.galrator.common.Result
import com.galrator.powerdata.sync.SyncRequestHelper
import com.galrator.webservices.services.CompositeResponse
import com.galrator.webservices.webobjects.StudentWO
import java.util.Date

internal class AllStudentsFirstLevelSyncRequest : CompositeServiceSyncRequest<List<StudentWO>>() {

    override val identifier: String = "AllStudentsFirstLevelSyncRequest"

    private var oldPhotoDates: Map<String, Date?> = emptyMap()
    private val guids: ArrayList<String> = ArrayList()

    public override fun onStart() {
        //preSync
        val oldStudents = powerData.db.studentDao.getStudents()

        // Grouping gives each stored guid once, so there is one photo lookup per student; the
        // value is null when no photo row exists.
        val oldStudentsByGuid = oldStudents.groupBy { it.guid }
        oldPhotoDates = oldStudentsByGuid.mapValues {
            powerData.db.studentDao.getPhotoByStudentGuid(it.key)?.modified
        }
    }

    override fun makeRequest(callback: (CompositeResponse<List<StudentWO>>) -> Unit) {
        powerData.webServiceManager.compositeService.getAllStudentsFirstLevel(callback)
    }

    override fun doResponseWork(response: CompositeResponse<List<StudentWO>>) {
        val students = response.result.component1() ?: listOf()

        students.forEach { student ->
            guids.add(student.guid)
        }

        //Persist students
        powerData.db.runInTransaction {
            powerData.db.studentDao.sync(students, true)
        }

        powerData.studentRepository.setCurrentStudentGuidIfNecessary(students.firstOrNull()?.guid)
    }

    public override fun onFinish(result: Result<Unit>) {
        if (result.component2() != null) {
            //We got an error
            return
        }

        // Keeps the current student if the reply still lists it, else takes the first returned
        // guid: current B with guids [A, C] becomes A.
        if (guids.contains(powerData.studentRepository.currentStudentGuid).not()) {
            powerData.studentRepository.currentStudentGuid = guids.firstOrNull()
        }
        powerData.studentRepository.currentStudentGuid?.let {
            //Pull update/start sync requests for the current student
            powerData.syncQueue.enqueue(StudentSyncRequest(it))
        }

        guids.forEach { guid ->
            if (SyncRequestHelper.shouldRequestPhoto(guid, oldPhotoDates[guid])) {
                powerData.syncQueue.enqueue(StudentPhotoSyncRequest(guid))
            }
        }
    }
}
