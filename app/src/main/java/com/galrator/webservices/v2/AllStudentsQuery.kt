/*
 * Describes to the Apollo runtime a GraphQL query that takes no arguments and fetches every
 * student along with their sections. The runtime takes the document, name and identifier from the
 * companion constants and writes no variables. It turns the JSON response into Data, Student and
 * Section through the adapter from adapter(). Each Student and Section keeps the __typename read
 * from the response next to an object that holds its fragment's fields, so those fragment types
 * can be reused by other queries. rootField() gives the field tree of the response, starting at
 * "data".
 */
package com.galrator.webservices.v2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.adapter.AllStudentsQuery_ResponseAdapter
import com.galrator.webservices.v2.fragment.SectionData
import com.galrator.webservices.v2.fragment.StudentData
import com.galrator.webservices.v2.selections.AllStudentsQuerySelections
import com.galrator.webservices.v2.type.V2

/**
 * The class has no constructor parameters, so every instance stands for the same request.
 */
class AllStudentsQuery() : Query<AllStudentsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Left empty because the document declares no variables, so nothing is written for them.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  /**
   * Any two instances are equal and share one hash, because there is no state to compare, so
   * instances can be used interchangeably as keys.
   */
  override fun equals(other: Any?): Boolean = other is AllStudentsQuery
      
  override fun hashCode(): Int = this::class.hashCode()

  /**
   * The Data adapter, wrapped by obj(), reads the whole response object into the Data, Student and
   * Section tree below.
   */
  override fun adapter(): Adapter<Data> = AllStudentsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = V2.type
  ).selections(AllStudentsQuerySelections.__root).build()

  /**
   * Both the list and its elements are nullable. Callers must handle a missing list and null
   * entries as separate cases.
   */
  data class Data(
    val students: List<Student?>?
  ) : Query.Data

  /**
   * studentData holds the fields selected by the studentData fragment. sections may be null, and
   * so may any of its entries.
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
    /**
     * Returned by id() as this operation's identifier.
     */
    const val OPERATION_ID: String =
        "593fd114db9edfbb44ef5e8a5ab160deacb18d772c792e601427ba1130f54f76"

    /**
     * The minimized GraphQL document sent to the server.
     */
    val OPERATION_DOCUMENT: String
      get() = "query AllStudents { students { __typename ...studentData sections { __typename ...sectionData } } }  fragment schedulingTermData on SchedulingTerm_V2 { guid abbreviation title startDate endDate parentTerm }  fragment schoolData on School_V2 { guid name phone fax lowGrade highGrade email streetAddress city state zip country disabledGPA disabledAssignments disabledAttendance disabledCitizenship disabledEmailAlerts disabledFees disabledFinalGrades disabledMeals disabledPayments disabledStandards disabledSchool disabledSchoolTitle disabledSchoolMessage disabledDistrict disabledDistrictMessage currentSchedulingTermGuid schedulingTerms { __typename ...schedulingTermData } }  fragment emailAlertsData on EmailAlertsOutput { guid primaryEmail gradeAndAtt detailAssignments detailAttendance schoolAnnouncements balanceAlerts frequency otherEmails }  fragment bulletinData on Bulletin { guid title schoolName startDate endDate sort body }  fragment customPageData on CustomPageType { formIcon formTitle redirectURL }  fragment studentData on Student_V2 { guid firstName middleName lastName gradeLevel currentGPA currentTerm mealBalance mealThreshold feeBalance feeThreshold photoLastModified guardianAccessDisabled dob currentSchoolGuid schools { __typename ...schoolData } emailAlerts { __typename ...emailAlertsData } bulletins { __typename ...bulletinData } customPage { __typename ...customPageData } }  fragment finalGradeData on FinalGrade { grade percent inProgressStatus teacherComment }  fragment standardGradeData on StandardGrade { guid title grade gradeAbbreviation teacherComment }  fragment termData on Term { guid label start sort end citizenGrade citizenDescription sendingGrades finalGrade { __typename ...finalGradeData } standardGrades { __typename ...standardGradeData } }  fragment attendanceMarkData on AttendanceMark { guid attendanceLabel dateMarked absentValue }  fragment assignmentData on Assignment { guid title category description dueDate scoreLabel pointsEarned pointsPossible teacherComment attributeMissing attributeLate attributeCollected attributeExempt includedInFinalGrade attributeIncomplete }  fragment sectionData on Section_V2 { guid name period sort teacherFirstName teacherLastName teacherEmail terms { __typename ...termData } attendanceMarks { __typename ...attendanceMarkData } assignments { __typename ...assignmentData } room schedulingTermGuid }"

    /**
     * Must stay equal to the name after "query" in OPERATION_DOCUMENT, which is AllStudents.
     */
    const val OPERATION_NAME: String = "AllStudents"
  }
}
