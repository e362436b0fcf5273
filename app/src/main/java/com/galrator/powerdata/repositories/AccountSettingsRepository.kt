package com.galrator.powerdata.repositories

import com.galrator.common.Result
import com.galrator.common.runOnIoThread
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.EmailAlert
import com.galrator.powerdata.models.Student

class AccountSettingsRepository(powerData: PowerData) : BaseRepository(powerData) {

    /**
     * Whether push notifications for attendance are enabled.
     */
    var pushAttendance: Boolean
        get() = powerData.preferences.pushAttendanceEnabled
        set(value) {
            powerData.preferences.pushAttendanceEnabled = value
        }

    /**
     * Whether push notifications for grade changes are enabled.
     */
    var pushGradeChange: Boolean
        get() = powerData.preferences.pushGradeChangeEnabled
        set(value) {
            powerData.preferences.pushGradeChangeEnabled = value
        }

    /**
     * Whether push notifications for messaging are enabled.
     */
    var pushMessagingChange: Boolean
        get() = powerData.preferences.pushMessagingEnabled
        set(value) {
            powerData.preferences.pushMessagingEnabled = value
        }

    /**
     * Whether the push deny option is selected.
     */
    var pushDenySelected: Boolean
        get() = powerData.preferences.pushDenySelected
        set(value) {
            powerData.preferences.pushDenySelected = value
        }

    /**
     * Saves a single email alert and updates the local database upon a successful save.
     */
    fun saveEmailAlert(emailAlert: EmailAlert, student: Student, callback: (result: Result<EmailAlert>) -> Unit) {

        // The alert is converted once for the request and again for the database save, so both
        // receive the same fields.
        powerData.webServiceManager.compositeService.updateEmailAlerts(emailAlert.toEmailAlertWO()) {
            val (response, error) = it.result
            if (error != null) {
                callback.invoke(Result.fromError(error))
                // Returning here keeps the callback from firing twice when the request fails.
                return@updateEmailAlerts
            }
            // The local row is written only when the server answers true; a false or null response
            // still reports success to the caller, but the database is left unchanged.
            if (response == true) {
                powerData.db.emailAlertDao.save(emailAlert.toEmailAlertWO(), student)
            }
            callback.invoke(Result.Success(emailAlert))
        }
    }

    /**
     * Updates a single student in the local database.
     */
    fun updateStudent(student: Student) {
        // The DAO update runs off the caller's thread and the method returns before it finishes,
        // so callers cannot rely on the row being updated on return.
        runOnIoThread {
            powerData.db.studentDao.update(student.toStudentEntity())
        }
    }
}
