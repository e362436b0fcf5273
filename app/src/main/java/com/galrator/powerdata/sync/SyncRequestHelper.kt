package com.galrator.powerdata.sync

import com.galrator.powerdata.PowerData
import java.util.Date

/**
 * A helper for checking if a sync request should be made.
 */
object SyncRequestHelper {

    private val powerData: PowerData
        get() = PowerData.getInstance()

    /**
     * Determine if a photo download request should be made.
     */
    internal fun shouldRequestPhoto(studentGuid: String, oldPhotoLastModified: Date?): Boolean {
        // The photo stored in the database is compared with the timestamp passed in.
        val photo = powerData.db.studentDao.getPhotoByStudentGuid(studentGuid)

        // No stored photo, or one with no modified date, means no download.
        if (photo?.modified != null) {
            if (oldPhotoLastModified != null) {
                return oldPhotoLastModified.before(photo.modified)
            } else {
                // A stored photo with no earlier timestamp to compare counts as new.
                return true
            }
        }

        return false
    }
}
