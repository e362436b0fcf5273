/*
 * Describes one GraphQL query that fetches a student by guid together with the schools linked to
 * that student. Apollo writes guid through the variables adapter, sends the document, and decodes
 * the reply through the response adapter into Data. Data's Student holds a list of School
 * wrappers, each carrying the schoolData fragment, and rootField supplies the matching selections
 * for caching.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.StudentSchoolQuery_ResponseAdapter
import com.galrator.webservices.v3.adapter.StudentSchoolQuery_VariablesAdapter
import com.galrator.webservices.v3.fragment.SchoolData
import com.galrator.webservices.v3.selections.StudentSchoolQuerySelections
import com.galrator.webservices.v3.type.RootQueryV3
import java.io.IOException

data class StudentSchoolQuery(
  val guid: String,
) : Query<StudentSchoolQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    StudentSchoolQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = StudentSchoolQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = RootQueryV3.type
      ).selections(selections = StudentSchoolQuerySelections.__root).build()

  data class Data(
    val student: Student?,
  ) : Query.Data

  data class Student(
    val guid: String,
    val schools: List<School?>?,
  )

  /**
   * Wraps the schoolData fragment, which exposes contact details, the grade range, the disabled
   * feature flags and the scheduling terms.
   */
  data class School(
    val __typename: String,
    val schoolData: SchoolData,
  )

  companion object {
    const val OPERATION_ID: String =
        "71bc37525c68581debc689050ff8a56d4df41cd884e4fc54a0a1b044fde8280e"

    const val OPERATION_NAME: String = "StudentSchool"

    /**
     * The text carries both fragment definitions because schoolData spreads schedulingTermData for
     * its schedulingTerms field, so removing either would leave the document pointing at an
     * undefined fragment.
     */
    val OPERATION_DOCUMENT: String
      get() = "query StudentSchool(${'$'}guid: ID!) { student(guid: ${'$'}guid) { guid schools { __typename ...schoolData } } }  fragment schedulingTermData on SchedulingTermType { guid abbreviation title startDate endDate parentTerm }  fragment schoolData on SchoolType { guid name phone fax lowGrade highGrade email streetAddress city state zip country disabledGPA disabledAssignments disabledAttendance disabledCitizenship disabledEmailAlerts disabledFees disabledFinalGrades disabledMeals disabledPayments disabledPushAttendance disabledPushGrade disabledStandards disabledSchool disabledSchoolTitle disabledSchoolMessage disabledDistrict disabledDistrictMessage currentSchedulingTermGuid schedulingTerms { __typename ...schedulingTermData } }"
  }
}
