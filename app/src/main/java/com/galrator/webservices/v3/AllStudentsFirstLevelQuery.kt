/*
 * Describes a GraphQL query with no variables that fetches every student with the fields of the
 * studentData fragment, for the Apollo Kotlin client. The client sends the text from document() or
 * the id from id(), and decodes the reply through the adapter from adapter() into Data.
 * rootField() ties AllStudentsFirstLevelQuerySelections to the RootQueryV3 type. Each Student
 * keeps its __typename next to its fragment fields, and sections are not requested at this level.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.AllStudentsFirstLevelQuery_ResponseAdapter
import com.galrator.webservices.v3.fragment.StudentData
import com.galrator.webservices.v3.selections.AllStudentsFirstLevelQuerySelections
import com.galrator.webservices.v3.type.RootQueryV3

class AllStudentsFirstLevelQuery : Query<AllStudentsFirstLevelQuery.Data> {
  /**
   * Equality depends only on the runtime class because the query has no properties, so any two
   * instances are equal.
   */
  override fun equals(other: Any?): Boolean {
    return other != null && other::class == this::class
  }

  /**
   * Stays consistent with equals, since every instance hashes to the hash of the class.
   */
  override fun hashCode(): Int {
    return this::class.hashCode()
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes nothing because the query document declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
  }

  override fun adapter(): Adapter<AllStudentsFirstLevelQuery.Data> =
      AllStudentsFirstLevelQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = RootQueryV3.type
  ).selections(AllStudentsFirstLevelQuerySelections.__root).build()

  /**
   * Both the list and each of its entries may be null, so callers must handle a missing list as
   * well as missing students.
   */
  data class Data(
    val students: List<Student?>?
  ) : Query.Data

  data class Student(
    val __typename: String,
    val studentData: StudentData
  )

  companion object {
    const val OPERATION_ID: String =
        "8cb55b4f3097069b29767c93eb7934b3251da3a336777a34c36821482afee9b2"

    /**
     * Holds the query followed by each fragment definition it reaches, directly through
     * studentData or nested through schoolData and schedulingTermData, so that one document
     * carries every fragment it spreads.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "query AllStudentsFirstLevel { students { __typename ...studentData } }  fragment schedulingTermData on SchedulingTermType { guid abbreviation title startDate endDate parentTerm }  fragment schoolData on SchoolType { guid name phone fax lowGrade highGrade email streetAddress city state zip country disabledGPA disabledAssignments disabledAttendance disabledCitizenship disabledEmailAlerts disabledFees disabledFinalGrades disabledMeals disabledPayments disabledPushAttendance disabledPushGrade disabledStandards disabledSchool disabledSchoolTitle disabledSchoolMessage disabledDistrict disabledDistrictMessage currentSchedulingTermGuid schedulingTerms { __typename ...schedulingTermData } }  fragment emailAlertsData on EmailAlertsOutputType { guid primaryEmail gradeAndAtt detailAssignments detailAttendance schoolAnnouncements balanceAlerts frequency otherEmails }  fragment bulletinData on BulletinType { guid title schoolName startDate endDate sort body }  fragment customPageData on CustomPageType { formIcon formTitle redirectURL }  fragment studentData on StudentType { guid firstName middleName lastName gradeLevel currentGPA currentTerm mealBalance mealThreshold feeBalance feeThreshold photoLastModified guardianAccessDisabled dob currentSchoolGuid schools { __typename ...schoolData } emailAlerts { __typename ...emailAlertsData } bulletins { __typename ...bulletinData } customPage { __typename ...customPageData } }"

    const val OPERATION_NAME: String = "AllStudentsFirstLevel"
  }
}
