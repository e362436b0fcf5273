package com.galrator.powerdata.sync.requests

import com.galrator.common.Result
import com.galrator.webservices.services.CompositeResponse
import com.galrator.webservices.webobjects.StudentPhotoWO

/**
 * SyncRequest for syncing a student's photo
 *
 * @property guid The unique identifier of the student
 */
class StudentPhotoSyncRequest(private val guid: String) : CompositeServiceSyncRequest<StudentPhotoWO>() {

    /**
     * The identifier includes the guid, so requests for different students never share one.
     */
    override val identifier: String = "StudentPhotoSyncRequest-$guid"

    override fun makeRequest(callback: (CompositeResponse<StudentPhotoWO>) -> Unit) {
        powerData.webServiceManager.compositeService.getStudentPhoto(guid, callback)
    }

    override fun doResponseWork(response: CompositeResponse<StudentPhotoWO>) {
        // With no photo in the response nothing is written, yet the request still reports success.
        val photo = response.result.component1()
                ?: return

        powerData.db.runInTransaction { powerData.db.studentDao.syncPhoto(photo, guid) }
    }

    override fun onFinish(result: Result<Unit>) {
        if (result is Result.Failure) {
            // A row with no image data is deleted only on failure; a row that already had an image
            // is kept.
            if (powerData.db.studentDao.getPhotoByStudentGuid(guid)?.imageData == null) {
                //There was an error and no photo existed, cleanup this photo row
                powerData.db.studentDao.deletePhoto(guid)
            }
        }
    }
}
