/*
 * Describes a GraphQL query with no variables that fetches every student with the studentData
 * fragment, plus each student's sections with the sectionData fragment, for the Apollo Kotlin
 * client. It matches the first-level student query but goes one level deeper, so the reply also
 * carries terms, attendance marks and assignments for each section. The client sends document() or
 * id() and decodes the reply through adapter() into Data. rootField() ties
 * AllStudentsQuerySelections to RootQueryV3.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.AllStudentsQuery_ResponseAdapter
import com.galrator.webservices.v3.fragment.SectionData
import com.galrator.webservices.v3.fragment.StudentData
import com.galrator.webservices.v3.selections.AllStudentsQuerySelections
import com.galrator.webservices.v3.type.RootQueryV3

class AllStudentsQuery : Query<AllStudentsQuery.Data> {
  /**
   * Equality depends only on the runtime class because the query has no properties, so any two
   * instances are equal, and hashCode below agrees with this.
   */
  override fun equals(other: Any?): Boolean {
    return other != null && other::class == this::class
  }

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

  /**
   * The reply is parsed by the generated response adapter for Data, whose shape follows the fields
   * that the document text requests.
   */
  override fun adapter(): Adapter<AllStudentsQuery.Data> =
      AllStudentsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = RootQueryV3.type
  ).selections(AllStudentsQuerySelections.__root).build()

  /**
   * Both the list and its entries may be null, so callers must check each level before use.
   */
  data class Data(
    val students: List<Student?>?
  ) : Query.Data

  /**
   * sections may be null and may hold null entries, and studentData holds the fields read from the
   * studentData fragment on the same object as __typename.
   */
  data class Student(
    val __typename: String,
    val sections: List<Section?>?,
    val studentData: StudentData
  )

  /**
   * Each section wraps the fields of the sectionData fragment together with the __typename the
   * server returned for that object.
   */
  data class Section(
    val __typename: String,
    val sectionData: SectionData
  )

  companion object {
    const val OPERATION_ID: String =
        "787af9c293b83933fde9af3981b11e96543c482bb5113cd86996c15080bfc188"

    /**
     * Lists the query and then every fragment reached from it: studentData with schoolData,
     * schedulingTermData, emailAlertsData, bulletinData and customPageData, and sectionData with
     * termData, finalGradeData, standardGradeData, attendanceMarkData and assignmentData. The
     * server resolves each spread only against definitions in this same text.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "query AllStudents { students { __typename ...studentData sections { __typename ...sectionData } } }  fragment schedulingTermData on SchedulingTermType { guid abbreviation title startDate endDate parentTerm }  fragment schoolData on SchoolType { guid name phone fax lowGrade highGrade email streetAddress city state zip country disabledGPA disabledAssignments disabledAttendance disabledCitizenship disabledEmailAlerts disabledFees disabledFinalGrades disabledMeals disabledPayments disabledPushAttendance disabledPushGrade disabledStandards disabledSchool disabledSchoolTitle disabledSchoolMessage disabledDistrict disabledDistrictMessage currentSchedulingTermGuid schedulingTerms { __typename ...schedulingTermData } }  fragment emailAlertsData on EmailAlertsOutputType { guid primaryEmail gradeAndAtt detailAssignments detailAttendance schoolAnnouncements balanceAlerts frequency otherEmails }  fragment bulletinData on BulletinType { guid title schoolName startDate endDate sort body }  fragment customPageData on CustomPageType { formIcon formTitle redirectURL }  fragment studentData on StudentType { guid firstName middleName lastName gradeLevel currentGPA currentTerm mealBalance mealThreshold feeBalance feeThreshold photoLastModified guardianAccessDisabled dob currentSchoolGuid schools { __typename ...schoolData } emailAlerts { __typename ...emailAlertsData } bulletins { __typename ...bulletinData } customPage { __typename ...customPageData } }  fragment finalGradeData on FinalGradeType { grade percent inProgressStatus teacherComment }  fragment standardGradeData on StandardGradeType { guid title grade gradeAbbreviation teacherComment }  fragment termData on TermType { guid label start sort end citizenGrade citizenDescription sendingGrades finalGrade { __typename ...finalGradeData } standardGrades { __typename ...standardGradeData } }  fragment attendanceMarkData on AttendanceMarkType { guid attendanceLabel dateMarked absentValue }  fragment assignmentData on AssignmentType { guid title category description dueDate scoreLabel pointsEarned pointsPossible teacherComment attributeMissing attributeLate attributeCollected attributeExempt includedInFinalGrade attributeIncomplete }  fragment sectionData on SectionType { guid name period sort teacherFirstName teacherLastName teacherEmail terms { __typename ...termData } attendanceMarks { __typename ...attendanceMarkData } assignments { __typename ...assignmentData } room schedulingTermGuid }"

    const val OPERATION_NAME: String = "AllStudents"
  }
}
