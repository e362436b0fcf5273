/*
 * Keeps the students table and the data hanging off each student in line with a list of student
 * web objects. The list sync first removes every stored student whose guid is absent from the
 * payload, then runs the per-student sync. That sync, in one transaction, removes the student,
 * rebuilds the entity and photo, has the announcement, email alert, school and custom pages DAOs
 * on the shared db map their parts, then inserts everything. syncPhoto writes a photo outside a
 * full payload.
 */
package com.galrator.powerdata.daos

import android.content.Intent
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.powerdata.entities.StudentEntity
import com.galrator.powerdata.entities.StudentPhotoEntity
import com.galrator.webservices.webobjects.StudentPhotoWO
import com.galrator.webservices.webobjects.StudentWO
import io.reactivex.Observable
import java.util.Date
import timber.log.Timber

@Dao
abstract class StudentDao internal constructor(internal val db: PortalDatabase) : BaseDao<StudentEntity>() {

    @Query("""SELECT * FROM students ORDER BY last_name ASC, first_name ASC""")
    abstract fun getStudents(): List<StudentEntity>

    @Query("""SELECT * FROM students WHERE guid = :guid""")
    abstract fun getStudentByGuid(guid: String?): StudentEntity?

    @Query("""SELECT * FROM students ORDER BY last_name ASC, first_name ASC""")
    abstract fun listenerForAllStudents(): Observable<List<StudentEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertStudentPhoto(studentPhoto: StudentPhotoEntity): Long

    @Query("""SELECT * FROM student_photos WHERE student_guid = :studentGuid""")
    abstract fun getPhotoByStudentGuid(studentGuid: String): StudentPhotoEntity?

    @Query("""SELECT * FROM student_photos""")
    abstract fun listenerForAllStudentPhotos(): Observable<List<StudentPhotoEntity>>

    @Query("""DELETE FROM student_photos WHERE student_guid = :studentGuid""")
    abstract fun deletePhoto(studentGuid: String)

    /**
     * With isFirstLevel true, students already stored are not re-synced, and only new guids get
     * the deep sync. Example: stored A and B, payload B and C; A is removed, then only C is
     * synced, or both B and C when isFirstLevel is false.
     */
    open fun sync(studentWOs: List<StudentWO>, isFirstLevel: Boolean = false) {
        // Read before any removal, so it still holds removed students; they never match a payload
        // guid, so this has no effect.
        val galraTorStudents = getStudents()
        val newStudentWOS = studentWOs.map { it.guid }

        //Starting by cleaning up un-needed students
        galraTorStudents.forEach {
            if (!newStudentWOS.contains(it.guid)) {
                deleteStudent(it.guid)
            }
        }

        studentWOs.forEach {
            //If any of the guids match, don't do a deep dive.
            if (!(isFirstLevel && galraTorStudents.any { student ->
                    it.guid == student.guid
                })) {
                sync(it)
            }
        }
    }

    /**
     * deleteStudent runs first, so listeners get a STUDENT_DELETED broadcast even when an existing
     * student is only being refreshed.
     */
    @Transaction
    open fun sync(studentWO: StudentWO) {
        deleteStudent(studentWO.guid)
        val (studentEntity, studentPhotoEntity) = populateStudent(studentWO)
        // All mapping happens before any insert, keyed by the student's guid.
        val announcementEntities = db.announcementDao.mapAnnouncements(studentWO, studentEntity.guid)
        val emailAlertEntity = db.emailAlertDao.mapEmailAlertWO(studentWO, studentEntity.guid)
        val schoolEntity = db.schoolDao.mapSchool(studentWO, studentEntity.guid)
        val customPagesEntity = db.customPagesDao.mapCustomPage(studentWO, studentEntity.guid)

        insert(studentEntity)
        // Null when the payload has no photo modified date or the stored photo is newer; the
        // stored photo row is then left as it is.
        studentPhotoEntity?.let { insertStudentPhoto(it) }
        db.announcementDao.insert(announcementEntities)

        emailAlertEntity?.let { db.emailAlertDao.insert(it) }
        // The school result carries both the school and its scheduling terms, and each is inserted
        // only when present.
        schoolEntity?.schoolEntity?.let { db.schoolDao.insert(it) }
        schoolEntity?.schedulingTermEntities?.let { db.schedulingTermDao.insert(it) }
        customPagesEntity?.let { db.customPagesDao.insert(it) }
    }

    /**
     * Update a student photo. Call this function with a student guid when syncing a photo separate
     * from a payload
     */
    open fun syncPhoto(studentPhotoWO: StudentPhotoWO, studentGuid: String?) {
        // A null guid only logs an error; nothing is written.
        if (studentGuid != null) {
            insertStudentPhoto(populateStudentPhoto(studentPhotoWO, studentGuid))
        } else {
            Timber.e("Attempted to sync photo with null student guid")
        }
    }

    /**
     * Given a StudentWO, populate studentEntity class
     */
    private fun populateStudent(studentWO: StudentWO): Pair<StudentEntity, StudentPhotoEntity?> {
        val studentEntity = getStudentByGuid(studentWO.guid) ?: StudentEntity(guid = studentWO.guid)

        // Only the modified date is copied here; image data stays as stored, or unset on a new
        // row. Example: stored 10:00, incoming 09:00 gives null and no update; an incoming 10:00
        // is not after the stored time, so it updates.
        val photoUpdate = studentWO.photo?.modified?.let { newPhotoModifiedDateTime ->
            val photoEntity = getPhotoByStudentGuid(studentWO.guid) ?: StudentPhotoEntity(studentWO.guid)
            val existingPhotoModifiedDateTime = photoEntity.modified
            // Only update when the stored photo is not newer than the incoming one
            if (existingPhotoModifiedDateTime == null || !existingPhotoModifiedDateTime.after(newPhotoModifiedDateTime)) {
                photoEntity.apply { modified = newPhotoModifiedDateTime }
            } else {
                null
            }
        }

        return Pair(studentEntity.apply {
            birthday = studentWO.birthday
            currentGPA = studentWO.currentGPA
            currentTerm = studentWO.currentTerm
            feeBalance = studentWO.feeBalance
            feeThreshold = studentWO.feeThreshold
            firstName = studentWO.firstName
            gradeLevel = studentWO.gradeLevel
            guardianAccessDisabled = studentWO.guardianAccessDisabled
            lastName = studentWO.lastName
            mealBalance = studentWO.mealBalance
            mealThreshold = studentWO.mealThreshold
            middleName = studentWO.middleName
        }, photoUpdate)
    }

    /**
     * Given a studentPhotoWO, populate a studentPhotoEntity class
     */
    private fun populateStudentPhoto(studentPhotoWO: StudentPhotoWO, studentGuid: String): StudentPhotoEntity {
        // A null photoData clears the image and sets modified to null. Photo data without a
        // modified date is stamped with the current time.
        return (getPhotoByStudentGuid(studentGuid)
            ?: StudentPhotoEntity(studentGuid = studentGuid)).apply {
                //Photos might be deleted
                imageData = studentPhotoWO.photoData
                modified = if (studentPhotoWO.photoData != null) {
                    studentPhotoWO.modified ?: Date()
                } else {
                    null
                }
            }
    }

    /**
     * Given a student guid, broadcast its deletion and delete the student from the database
     */
    private fun deleteStudent(guid: String) {
        // An unknown guid does nothing. For a known one, the broadcast carrying the guid as
        // "studentGuid" goes out through the application context before the row is deleted.
        getStudentByGuid(guid)?.also {
            val intent = Intent("com.galrator.intent.action.STUDENT_DELETED").apply {
                putExtra("studentGuid", it.guid)
            }
            PowerData.getInstance().application.applicationContext.sendBroadcast(intent)
        }?.also {
            delete(it)
        }
    }

}
