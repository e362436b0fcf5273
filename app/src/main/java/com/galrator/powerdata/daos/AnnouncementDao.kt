/*
 * Turns a student web object's announcements into entities and reads them back per student.
 * mapAnnouncements runs populate for each one inside one Room transaction, and populate reuses the
 * row found by guid or builds a new one, then copies the web fields over. Nothing is written here,
 * so callers must persist the returned list.
 */
package com.galrator.powerdata.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.powerdata.entities.AnnouncementEntity
import com.galrator.webservices.webobjects.AnnouncementWO
import com.galrator.webservices.webobjects.StudentWO

@Dao
abstract class AnnouncementDao(internal val db: PortalDatabase) : BaseDao<AnnouncementEntity>() {

    @Transaction
    open fun mapAnnouncements(studentWO: StudentWO, studentGuid: String?): List<AnnouncementEntity> {
        val announcements = studentWO.announcements
        return ArrayList<AnnouncementEntity>(announcements.size).apply {
            announcements.forEach {
                add(populate(it, studentGuid))
            }
        }
    }

    private fun populate(
        announcementWO: AnnouncementWO,
        studentGuid: String?
    ): AnnouncementEntity {
        // A row found by guid keeps its stored studentGuid; only a newly built entity takes the
        // studentGuid argument.
        return (getAnnouncementByGuid(announcementWO.guid)
            ?: AnnouncementEntity(
                guid = announcementWO.guid,
                studentGuid = studentGuid
            )).apply {
            this.body = announcementWO.body
            this.endDate = announcementWO.endDate
            this.schoolName = announcementWO.schoolName
            this.sort = announcementWO.sort
            this.startDate = announcementWO.startDate
            this.title = announcementWO.title
        }
    }

    /**
     * Rows come back with the earliest start date first, and ties are broken by end date, then
     * sort, school name and title.
     */
    @Query("SELECT * FROM announcements WHERE guid = :guid")
    abstract fun getAnnouncementByGuid(guid: String?): AnnouncementEntity?

    @Query("""
        SELECT * FROM announcements WHERE student_guid = :studentGuid
        ORDER BY start_date ASC, end_date ASC, sort ASC, school_name ASC, title ASC
    """)
    abstract fun getAnnouncementsByStudentGuid(studentGuid: String?): List<AnnouncementEntity>
}
