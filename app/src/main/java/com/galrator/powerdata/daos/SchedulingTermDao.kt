/*
 * Builds scheduling-term entities from a downloaded school and reads back the titles of each
 * student's current terms. mapSchedulingTerms reuses the stored row for each term guid or creates
 * one tied to the given school, then overwrites its details. The result keeps the input order and
 * is not saved here.
 */
package com.galrator.powerdata.daos

import androidx.room.Dao
import androidx.room.Query
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.powerdata.entities.SchedulingTermEntity
import com.galrator.webservices.webobjects.SchedulingTermWO
import com.galrator.webservices.webobjects.SchoolWO

@Dao
abstract class SchedulingTermDao(internal val db: PortalDatabase) : BaseDao<SchedulingTermEntity>() {

  @Query("SELECT * FROM scheduling_terms WHERE guid = :guid")
  abstract fun getSchedulingTermByGuid(guid: String?): SchedulingTermEntity?

  @Query("SELECT * FROM scheduling_terms WHERE school_guid = :schoolGuid")
  abstract fun getSchedulingTermsBySchoolGuid(schoolGuid: String?): List<SchedulingTermEntity>

  /**
   * Returns only terms that are the current term of a school belonging to the student, sorted by
   * title.
   */
  @Query("""
    SELECT s.title FROM scheduling_terms s
      JOIN schools sc ON s.school_guid = sc.guid AND sc.current_scheduling_term_guid = s.guid
      JOIN students st ON sc.student_guid = st.guid AND st.guid = :studentGuid
      ORDER BY s.title
  """)
  abstract fun getSchedulingTermLabels(studentGuid: String): List<String>

  fun mapSchedulingTerms(schoolWO: SchoolWO, schoolGuid: String?): List<SchedulingTermEntity> = with(schoolWO) {
    return schedulingTerms.map { populate(schedulingTermWO = it, schoolGuid = schoolGuid) }
  }

  private fun populate(schedulingTermWO: SchedulingTermWO, schoolGuid: String?): SchedulingTermEntity = with(schedulingTermWO) {
    // An existing row keeps its stored school guid; only a new row takes the one passed in.
    var entity = getSchedulingTermByGuid(guid) ?: SchedulingTermEntity(
      guid = guid,
      schoolGuid = schoolGuid
    )
    entity.abbreviation = abbreviation
    entity.endDate = endDate
    entity.parentTerm = parentTerm
    entity.startDate = startDate
    entity.title = title
    return entity
  }
}
