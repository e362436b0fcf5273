/*
 * Builds the teacher entity for a section from a section web object but does not write it. A
 * stored teacher for the section guid is reused, or else a new one is made. Email, first name and
 * last name are then copied from the section's teacher, so a section with no teacher gets all
 * three set to null.
 */
package com.galrator.powerdata.daos

import androidx.room.Dao
import androidx.room.Query
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.powerdata.entities.TeacherEntity
import com.galrator.webservices.webobjects.SectionWO

@Dao
abstract class TeacherDao internal constructor(internal val db: PortalDatabase) : BaseDao<TeacherEntity>() {

    @Query("""SELECT * FROM teachers WHERE section_guid = :sectionGuid""")
    abstract fun getTeachersBySectionGuid(sectionGuid: String): List<TeacherEntity>

    fun mapTeacher(sectionWO: SectionWO): TeacherEntity {
        return populate(sectionWO)
    }

    private fun populate(sectionWO: SectionWO): TeacherEntity {
        // If several rows share the section guid, only the first is updated, and the query has no
        // ORDER BY, so which row comes first is not fixed.
        return getTeachersBySectionGuid(sectionWO.guid).firstOrNull()?.apply {
            email = sectionWO.teacher?.email
            firstName = sectionWO.teacher?.firstName
            lastName = sectionWO.teacher?.lastName
        } ?: TeacherEntity(sectionGuid = sectionWO.guid).apply {
            email = sectionWO.teacher?.email
            firstName = sectionWO.teacher?.firstName
            lastName = sectionWO.teacher?.lastName
        }
    }
}
