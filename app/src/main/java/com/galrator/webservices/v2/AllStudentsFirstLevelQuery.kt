/*
 * Sends a GraphQL query with no variables that lists all students, each with only the fields of
 * the studentData fragment and nothing about sections. An Apollo client reads the operation name,
 * id and text from the companion constants. It parses the reply into Data and Student through the
 * response adapter, whose selections rootField also exposes.
 */
package com.galrator.webservices.v2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.adapter.AllStudentsFirstLevelQuery_ResponseAdapter
import com.galrator.webservices.v2.fragment.StudentData
import com.galrator.webservices.v2.selections.AllStudentsFirstLevelQuerySelections
import com.galrator.webservices.v2.type.V2

class AllStudentsFirstLevelQuery : Query<AllStudentsFirstLevelQuery.Data> {
  /**
   * The class holds no state, so any two instances count as equal and share one hash code.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> = AllStudentsFirstLevelQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = V2.type
  ).selections(AllStudentsFirstLevelQuerySelections.__root).build()

  /**
   * Left empty because the document declares no variables, so nothing is written.
   */
  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
  }

  /**
   * Both the list and each student in it may be null.
   */
  data class Data(
    val students: List<Student?>?
  ) : Query.Data

  /**
   * StudentData holds the fields from the ...studentData spread. Unlike in AllStudentDataQuery,
   * sections are not selected here.
   */
  data class Student(
    val __typename: String,
    val studentData: StudentData
  )

  companion object {
    const val OPERATION_ID: String =
        "364708ad0c1364fb1e7a9200487e2c77566b284d747d1472b7bc65af6832ac76"

    const val OPERATION_NAME: String = "AllStudentsFirstLevel"

    /**
     * Carries only the fragments that studentData reaches (school, scheduling term, email alert,
     * bulletin and custom page). None of the section, term, attendance or assignment fragments are
     * included.
     */
    val OPERATION_DOCUMENT: String
      get() = "query AllStudentsFirstLevel { students { __typename ...studentData } }  fragment schedulingTermData on SchedulingTerm_V2 { guid abbreviation title startDate endDate parentTerm }  fragment schoolData on School_V2 { guid name phone fax lowGrade highGrade email streetAddress city state zip country disabledGPA disabledAssignments disabledAttendance disabledCitizenship disabledEmailAlerts disabledFees disabledFinalGrades disabledMeals disabledPayments disabledStandards disabledSchool disabledSchoolTitle disabledSchoolMessage disabledDistrict disabledDistrictMessage currentSchedulingTermGuid schedulingTerms { __typename ...schedulingTermData } }  fragment emailAlertsData on EmailAlertsOutput { guid primaryEmail gradeAndAtt detailAssignments detailAttendance schoolAnnouncements balanceAlerts frequency otherEmails }  fragment bulletinData on Bulletin { guid title schoolName startDate endDate sort body }  fragment customPageData on CustomPageType { formIcon formTitle redirectURL }  fragment studentData on Student_V2 { guid firstName middleName lastName gradeLevel currentGPA currentTerm mealBalance mealThreshold feeBalance feeThreshold photoLastModified guardianAccessDisabled dob currentSchoolGuid schools { __typename ...schoolData } emailAlerts { __typename ...emailAlertsData } bulletins { __typename ...bulletinData } customPage { __typename ...customPageData } }"
  }
}
