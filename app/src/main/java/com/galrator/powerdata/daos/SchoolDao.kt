/*
 * Maps a downloaded student's school onto a school entity and, through the scheduling-term DAO,
 * onto entities for the school's terms. mapSchool fills the school row first so that its guid can
 * tag the terms. It then returns both together without saving them.
 */
package com.galrator.powerdata.daos

import androidx.room.Dao
import androidx.room.Query
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.powerdata.entities.SchedulingTermEntity
import com.galrator.powerdata.entities.SchoolEntity
import com.galrator.webservices.webobjects.SchoolWO
import com.galrator.webservices.webobjects.StudentWO

@Dao
abstract class SchoolDao(internal val db: PortalDatabase) : BaseDao<SchoolEntity>() {

  /**
   * Groups the school row with its terms so the caller gets both from one call.
   */
  data class MapSchoolResult(
    val schoolEntity: SchoolEntity,
    val schedulingTermEntities: List<SchedulingTermEntity>
  )

  @Query("SELECT * FROM schools WHERE student_guid = :studentGuid")
  abstract fun getSchoolsByStudentGuid(studentGuid: String): List<SchoolEntity>

  @Query("SELECT * FROM schools WHERE guid = :guid")
  abstract fun getSchoolByGuid(guid: String): SchoolEntity?

  fun mapSchool(studentWO: StudentWO, studentGuid: String): MapSchoolResult? = with(studentWO) {
    /**
     * Only the first school of the student is mapped; a student with no schools yields null, and
     * no terms are built.
     */
    val schoolWO = schools.firstOrNull() ?: return null
    val schoolEntity = populate(schoolWO = schoolWO, studentGuid = studentGuid)
    /**
     * The school guid comes from the populated entity, which for a stored school is the guid it
     * already had.
     */
    val schedulingTerms = db.schedulingTermDao.mapSchedulingTerms(schoolWO = schoolWO, schoolGuid = schoolEntity.guid)
    return MapSchoolResult(
      schoolEntity = schoolEntity,
      schedulingTermEntities = schedulingTerms
    )
  }

  private fun populate(schoolWO: SchoolWO, studentGuid: String): SchoolEntity = with(schoolWO) {
    // A stored school keeps its student guid, while a new one is tied to the given student. Every
    // field below is then overwritten with the downloaded value, including the disabled flags and
    // messages.
    var entity = getSchoolByGuid(guid) ?: SchoolEntity(
      guid = guid,
      studentGuid = studentGuid
    )
    entity.city = city
    entity.country = country
    entity.currentSchedulingTermGuid = currentSchedulingTermGuid
    entity.disabledAssignments = disabledAssignments
    entity.disabledAttendance = disabledAttendance
    entity.disabledCitizenship = disabledCitizenship
    entity.disabledDistrict = disabledDistrict
    entity.disabledDistrictMessage = disabledDistrictMessage
    entity.disabledEmailAlerts = disabledEmailAlerts
    entity.disabledFees = disabledFees
    entity.disabledFinalGrades = disabledFinalGrades
    entity.disabledGPA = disabledGPA
    entity.disabledMeals = disabledMeals
    entity.disabledPayments = disabledPayments
    entity.disabledPushAttendance = disabledPushAttendance
    entity.disabledPushGrades = disabledPushGrades
    entity.disabledSchool = disabledSchool
    entity.disabledSchoolMessage = disabledSchoolMessage
    entity.disabledSchoolTitle = disabledSchoolTitle
    entity.disabledStandards = disabledStandards
    entity.email = email
    entity.fax = fax
    entity.highGrade = highGrade
    entity.lowGrade = lowGrade
    entity.name = name
    entity.phone = phone
    entity.state = state
    entity.streetAddress = streetAddress
    entity.zip = zip
    return entity
  }
}
