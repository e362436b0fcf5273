/*
 * Sends one GraphQL query that fetches a single student, picked by guid, together with that
 * student's sections, through an Apollo client. The client takes the operation name, id and text
 * from the companion constants and writes the guid through the variables adapter. It then turns
 * the reply into the nested Data, Student and Section classes through the response adapter, while
 * rootField gives the same selections as a compiled tree.
 */
package com.galrator.webservices.v2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.adapter.AllStudentDataQuery_ResponseAdapter
import com.galrator.webservices.v2.adapter.AllStudentDataQuery_VariablesAdapter
import com.galrator.webservices.v2.fragment.SectionData
import com.galrator.webservices.v2.fragment.StudentData
import com.galrator.webservices.v2.selections.AllStudentDataQuerySelections
import com.galrator.webservices.v2.type.V2

/**
 * As a data class, two queries are equal and hash alike exactly when their guid strings match. The
 * guid is non-null, which matches the String! type of the variable the document declares.
 */
data class AllStudentDataQuery(
  val guid: String
) : Query<AllStudentDataQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Delegates to the variables adapter, which receives this whole query and so can reach the guid.
   * The document declares $guid as its only variable.
   */
  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    AllStudentDataQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the field-by-field Data adapter so it runs inside a JSON object, which is the
   * shape of the "data" member of a GraphQL response.
   */
  override fun adapter(): Adapter<Data> = AllStudentDataQuery_ResponseAdapter.Data.obj()

  /**
   * Builds a field named "data" of the root type V2 that holds the precomputed selection tree.
   * Apollo walks this tree, for example when reading or writing its normalized cache.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = V2.type
  ).selections(AllStudentDataQuerySelections.__root).build()

  data class Data(
    val student: Student?
  ) : Query.Data

  /**
   * Fields from the ...studentData spread stay together in the StudentData fragment instead of
   * being copied here. Both the sections list and each entry in it may be null.
   */
  data class Student(
    val __typename: String,
    val sections: List<Section?>?,
    val studentData: StudentData
  )

  data class Section(
    val __typename: String,
    val sectionData: SectionData
  )

  companion object {
    const val OPERATION_ID: String =
        "a700fcfe1edb42909d1ffc83a7dbbf7a7e5215c82ae8a8eeca140d0dfabe58e2"

    const val OPERATION_NAME: String = "AllStudentData"

    /**
     * The backslashes stop Kotlin from treating $guid as a string template, so the text that is
     * sent carries the literal GraphQL variable. Every fragment that studentData and sectionData
     * pull in is appended after the query.
     */
    val OPERATION_DOCUMENT: String
      get() = "query AllStudentData(\$guid: String!) { student(guid: \$guid) { __typename ...studentData sections { __typename ...sectionData } } }  fragment schedulingTermData on SchedulingTerm_V2 { guid abbreviation title startDate endDate parentTerm }  fragment schoolData on School_V2 { guid name phone fax lowGrade highGrade email streetAddress city state zip country disabledGPA disabledAssignments disabledAttendance disabledCitizenship disabledEmailAlerts disabledFees disabledFinalGrades disabledMeals disabledPayments disabledStandards disabledSchool disabledSchoolTitle disabledSchoolMessage disabledDistrict disabledDistrictMessage currentSchedulingTermGuid schedulingTerms { __typename ...schedulingTermData } }  fragment emailAlertsData on EmailAlertsOutput { guid primaryEmail gradeAndAtt detailAssignments detailAttendance schoolAnnouncements balanceAlerts frequency otherEmails }  fragment bulletinData on Bulletin { guid title schoolName startDate endDate sort body }  fragment customPageData on CustomPageType { formIcon formTitle redirectURL }  fragment studentData on Student_V2 { guid firstName middleName lastName gradeLevel currentGPA currentTerm mealBalance mealThreshold feeBalance feeThreshold photoLastModified guardianAccessDisabled dob currentSchoolGuid schools { __typename ...schoolData } emailAlerts { __typename ...emailAlertsData } bulletins { __typename ...bulletinData } customPage { __typename ...customPageData } }  fragment finalGradeData on FinalGrade { grade percent inProgressStatus teacherComment }  fragment standardGradeData on StandardGrade { guid title grade gradeAbbreviation teacherComment }  fragment termData on Term { guid label start sort end citizenGrade citizenDescription sendingGrades finalGrade { __typename ...finalGradeData } standardGrades { __typename ...standardGradeData } }  fragment attendanceMarkData on AttendanceMark { guid attendanceLabel dateMarked absentValue }  fragment assignmentData on Assignment { guid title category description dueDate scoreLabel pointsEarned pointsPossible teacherComment attributeMissing attributeLate attributeCollected attributeExempt includedInFinalGrade attributeIncomplete }  fragment sectionData on Section_V2 { guid name period sort teacherFirstName teacherLastName teacherEmail terms { __typename ...termData } attendanceMarks { __typename ...attendanceMarkData } assignments { __typename ...assignmentData } room schedulingTermGuid }"
  }
}
