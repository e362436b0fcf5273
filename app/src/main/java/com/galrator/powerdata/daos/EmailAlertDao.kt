/*
 * Builds email alert settings entities from web objects and stores or reads them by guid or by
 * student. save and mapEmailAlertWO both skip a web object with a blank guid and otherwise go
 * through populate. populate loads the row by guid or creates one, then copies the web settings
 * onto it. Only save writes, using the inherited insert, which replaces a row that has the same
 * key.
 */
package com.galrator.powerdata.daos

import androidx.room.Dao
import androidx.room.Query
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.powerdata.entities.EmailAlertEntity
import com.galrator.powerdata.models.Student
import com.galrator.webservices.webobjects.EmailAlertWO
import com.galrator.webservices.webobjects.StudentWO

import io.reactivex.Observable

@Dao
abstract class EmailAlertDao(internal val db: PortalDatabase) : BaseDao<EmailAlertEntity>() {

    /**
     *
     * Insert the EmailAlert into the database.
     *
     * @param emailAlertWO the WebObject containing data.
     * @param student the Student the EmailAlert is associated with.
     */
    fun save(emailAlertWO: EmailAlertWO, student: Student) {
        // Do not save an EmailAlert without an id.

        if (emailAlertWO.guid.isBlank()) {
            return
        }

        insert(populate(emailAlertWO, student.guid))
    }

    /**
     * Returns null when the student web object has no alert or its guid is blank; nothing is
     * written here.
     */
    fun mapEmailAlertWO(studentWO: StudentWO, studentGuid: String?): EmailAlertEntity? {
        val emailAlertWO = studentWO.emailAlert
        return when {
            emailAlertWO == null -> null
            emailAlertWO.guid.isBlank() -> null
            else -> populate(emailAlertWO, studentGuid)
        }
    }

    fun populate(emailAlertWO: EmailAlertWO, studentGuid: String?): EmailAlertEntity {
        // A row found by guid keeps its stored studentGuid; the argument only seeds a new entity.
        return (getEmailAlertByGuid(emailAlertWO.guid) ?: EmailAlertEntity(
            guid = emailAlertWO.guid,
            studentGuid = studentGuid
        )).apply {
            this.balanceAlerts = emailAlertWO.balanceAlerts
            this.detailAssignments = emailAlertWO.detailAssignments
            this.detailAttendance = emailAlertWO.detailAttendance
            this.frequency = emailAlertWO.frequency
            this.gradeAndAttendance = emailAlertWO.gradeAndAttendance
            // The list is flattened with joinToString's default separator, so entries a and b are
            // stored as "a, b".
            this.otherEmails = emailAlertWO.otherEmails.joinToString()
            this.primaryEmail = emailAlertWO.primaryEmail
            this.schoolAnnouncements = emailAlertWO.schoolAnnouncements
        }
    }

    @Query("""SELECT * FROM email_alerts WHERE guid = :guid""")
    abstract fun getEmailAlertByGuid(guid: String?): EmailAlertEntity?

    @Query("""SELECT * FROM email_alerts WHERE student_guid = :studentGuid""")
    abstract fun getEmailAlertsByStudentGuid(studentGuid: String?): EmailAlertEntity?

    @Query("SELECT * FROM email_alerts")
    abstract fun listenerForAllEmailAlerts(): Observable<EmailAlertEntity>
}
