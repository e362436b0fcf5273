/*
 * Defines the StudentSchool GraphQL query, which loads a student by guid together with that
 * student's schools, as an Apollo Query. A client sends document() or id() with the guid written
 * by serializeVariables, and adapter() turns the reply into Data. Each School wraps the schoolData
 * fragment, which in turn nests scheduling terms through schedulingTermData. rootField() mirrors
 * this nesting as a selection tree under the data field.
 */
package com.galrator.webservices.v2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.adapter.StudentSchoolQuery_ResponseAdapter
import com.galrator.webservices.v2.adapter.StudentSchoolQuery_VariablesAdapter
import com.galrator.webservices.v2.fragment.SchoolData
import com.galrator.webservices.v2.selections.StudentSchoolQuerySelections
import com.galrator.webservices.v2.type.V2

data class StudentSchoolQuery(
  val guid: String,
) : Query<StudentSchoolQuery.Data> {
  data class Data(
    val student: Student?,
  ) : com.apollographql.apollo3.api.Query.Data

  /**
   * Both fields are nullable, and schools can be null as a whole or hold null entries, so callers
   * must check at both levels.
   */
  data class Student(
    val guid: String?,
    val schools: List<School?>?,
  )

  data class School(
    val __typename: String,
    val schoolData: SchoolData,
  )

  companion object {
    const val OPERATION_ID: String =
        "9326916c134b76a8311b25c8b7082bf6d6ca00aa4542d915252871643f4a309f"

    /**
     * schedulingTermData is defined here because schoolData spreads it, and a GraphQL document
     * must define every fragment it uses, so removing it would make the document invalid.
     */
    val OPERATION_DOCUMENT: String
      get() = "query StudentSchool(${'$'}guid: String!) { student(guid: ${'$'}guid) { guid schools { __typename ...schoolData } } }  fragment schedulingTermData on SchedulingTerm_V2 { guid abbreviation title startDate endDate parentTerm }  fragment schoolData on School_V2 { guid name phone fax lowGrade highGrade email streetAddress city state zip country disabledGPA disabledAssignments disabledAttendance disabledCitizenship disabledEmailAlerts disabledFees disabledFinalGrades disabledMeals disabledPayments disabledStandards disabledSchool disabledSchoolTitle disabledSchoolMessage disabledDistrict disabledDistrictMessage currentSchedulingTermGuid schedulingTerms { __typename ...schedulingTermData } }"

    const val OPERATION_NAME: String = "StudentSchool"
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
    // Writes only the guid of this query as the variables object.
    StudentSchoolQuery_VariablesAdapter.toJson(
      writer,
      customScalarAdapters,
      this,
    )
  }

  /**
   * obj() wraps the generated Data adapter so that it reads a JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = StudentSchoolQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = V2.type,
      ).selections(
        selections = StudentSchoolQuerySelections.__root
      ).build()
}
