/*
 * Holds an announcement, where guid is the only field without a default. The internal constructor
 * and the companion mapper turn stored AnnouncementEntity rows into models and attach the owning
 * Student.
 */
package com.galrator.powerdata.models

import com.galrator.powerdata.entities.AnnouncementEntity
import java.util.Date

data class Announcement(
    val body: String? = null,
    val endDate: Date? = null,
    val guid: String,
    val schoolName: String? = null,
    val sort: Int? = null,
    val startDate: Date? = null,
    val title: String? = null
) : BaseModel() {

    /**
     * Because student is declared in the body and not in the primary constructor, data class
     * equals, hashCode, toString and copy ignore it. A copy() result therefore has student set to
     * null.
     */
    var student: Student? = null


    /**
     * Map Announcement table entity to model object.
     */
    internal constructor(announcementEntity: AnnouncementEntity, student: Student) : this(
        body = announcementEntity.body,
        endDate = announcementEntity.endDate,
        guid = announcementEntity.guid,
        schoolName = announcementEntity.schoolName,
        sort = announcementEntity.sort,
        startDate = announcementEntity.startDate,
        title = announcementEntity.title
    ) {
        this.student = student
    }

    internal companion object {

        /**
         * Map multiple announcement table entities to model objects.
         */
        fun mapEntities(
            announcementEntities: List<AnnouncementEntity>,
            student: Student
        ): List<Announcement> {
            // The output keeps entity order, an empty input gives an empty list, and every
            // announcement references the same student instance.
            val announcements = mutableListOf<Announcement>()
            announcementEntities.forEach {
                announcements.add(Announcement(it, student))
            }
            return announcements
        }

    }
}
