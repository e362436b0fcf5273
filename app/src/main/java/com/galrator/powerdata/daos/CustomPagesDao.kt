package com.galrator.powerdata.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.powerdata.entities.CustomPagesEntity
import com.galrator.powerdata.models.Student
import com.galrator.webservices.webobjects.CustomPageWO
import com.galrator.webservices.webobjects.StudentWO

import io.reactivex.Observable

@Dao
abstract class CustomPagesDao(internal val db: PortalDatabase) : BaseDao<CustomPagesEntity>() {

    /**
     *
     * Insert a new Custom Page into the database.
     *
     * @param customPageWO the WebObject containing all data
     * @param student the student for which the Custom Page belongs to
     */
    fun save(customPageWO: CustomPageWO, student: Student) {
        // A page without an icon is skipped and nothing is written.
        if (customPageWO.pageIcon.isNullOrEmpty()) {
            return
        }

        // populate returns null when studentGuid is null and no row matches, and then the save is
        // dropped.
        insertStudentCustomPage(populate(customPageWO, student.guid) ?: return)
    }

    fun mapCustomPage(studentWO: StudentWO, studentGuid: String?): CustomPagesEntity? {
        // Always deletes the student's page first, so the later lookup in populate misses and a
        // new entity is built; with no pages the student ends up with none stored.
        deleteCustomPage(studentGuid)
        if (studentWO.customPages.isEmpty() && studentWO.custompage == null) {
            return null
        }
        // The single custompage takes precedence; otherwise only the first entry in customPages is
        // used.
        return populate(studentWO.custompage ?: studentWO.customPages[0], studentGuid)
    }

    fun populate(
        customPageWO: CustomPageWO,
        studentGuid: String?
    ): CustomPagesEntity? {
        // The new entity's guid is the student's guid, not an id from the web object.
        val customPagesEntity = getCustomPageByStudentGuid(studentGuid) ?: studentGuid?.let {
            CustomPagesEntity(
                studentGuid = it
            )
        }
        customPagesEntity?.formTitle = customPageWO.pageTitle
        customPagesEntity?.formIcon = customPageWO.pageIcon
        customPagesEntity?.redirectURL = customPageWO.redirectURL
        return customPagesEntity
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertStudentCustomPage(customPage: CustomPagesEntity): Long

    /**
     *
     * Get the Custom Page of a student.
     *
     * @param studentGuid the student unique identifier
     * @return the Custom Page
     */
    @Query("SELECT * FROM custom_pages WHERE student_guid = :studentGuid")
    abstract fun getCustomPageByStudentGuid(studentGuid: String?): CustomPagesEntity?

    /**
     *
     * @return RxJava observable listener for Custom Page changes.
     */
    @Query("SELECT * FROM custom_pages")
    abstract fun listenerForAllCustomPages(): Observable<CustomPagesEntity>?

    @Query("DELETE FROM custom_pages WHERE student_guid = :studentGuid")
    abstract fun deleteCustomPage(studentGuid: String?)
}
