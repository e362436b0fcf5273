/*
 * Builds a query that fetches one student by guid, with the student's own fields and each of their
 * sections. serializeVariables passes the whole query object to the variables adapter, which
 * writes the guid variable. adapter() decodes the response into Data, and rootField() describes
 * the same shape through the generated selections. id(), document() and name() each return a
 * constant from the companion object, so those constants and the selections must describe the same
 * operation.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.AllStudentDataQuery_ResponseAdapter
import com.galrator.webservices.v3.adapter.AllStudentDataQuery_VariablesAdapter
import com.galrator.webservices.v3.fragment.SectionData
import com.galrator.webservices.v3.fragment.StudentData
import com.galrator.webservices.v3.selections.AllStudentDataQuerySelections
import com.galrator.webservices.v3.type.RootQueryV3

/**
 * As a data class, equality and hashing follow guid, so queries for two different students never
 * compare equal.
 */
data class AllStudentDataQuery(
  val guid: String
) : Query<AllStudentDataQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    // The adapter receives this whole query, and guid fills the document's non-null $guid: ID!.
    AllStudentDataQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so it opens and closes the JSON object itself; the fragment
   * adapters only read and write fields inside an object that is already open.
   */
  override fun adapter(): Adapter<Data> = AllStudentDataQuery_ResponseAdapter.Data.obj()

  /**
   * The selections in AllStudentDataQuerySelections.__root must mirror the document's fields, or
   * parsed data and the requested shape drift apart.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = RootQueryV3.type
  ).selections(AllStudentDataQuerySelections.__root).build()

  /**
   * A null student means the response carried no student for the given guid.
   */
  data class Data(
    val student: Student?
  ) : Query.Data

  /**
   * A null sections list is not the same as an empty one; callers must handle both.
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
     * Tied to the exact document text, so editing OPERATION_DOCUMENT requires a new value here.
     */
    const val OPERATION_ID: String =
        "ca7fc77959688b68229aa767d6147c5e55fa2314b2db86419b4f81be0ae3a7be"

    /**
     * Must equal the operation name written after "query" in OPERATION_DOCUMENT.
     */
    const val OPERATION_NAME: String = "AllStudentData"

    /**
     * ${'$'} produces a literal dollar sign, so $guid reaches the server as a GraphQL variable
     * instead of being read as a Kotlin template. Every fragment named by a spread, including the
     * ones nested under sectionData, must be defined in this one string.
     */
    val OPERATION_DOCUMENT: String
      get() = "query AllStudentData(${'$'}guid: ID!) { student(guid: ${'$'}guid) { __typename ...studentData sections { __typename ...sectionData } } }  fragment schedulingTermData on SchedulingTermType { guid abbreviation title startDate endDate parentTerm }  fragment schoolData on SchoolType { guid name phone fax lowGrade highGrade email streetAddress city state zip country disabledGPA disabledAssignments disabledAttendance disabledCitizenship disabledEmailAlerts disabledFees disabledFinalGrades disabledMeals disabledPayments disabledPushAttendance disabledPushGrade disabledStandards disabledSchool disabledSchoolTitle disabledSchoolMessage disabledDistrict disabledDistrictMessage currentSchedulingTermGuid schedulingTerms { __typename ...schedulingTermData } }  fragment emailAlertsData on EmailAlertsOutputType { guid primaryEmail gradeAndAtt detailAssignments detailAttendance schoolAnnouncements balanceAlerts frequency otherEmails }  fragment bulletinData on BulletinType { guid title schoolName startDate endDate sort body }  fragment customPageData on CustomPageType { formIcon formTitle redirectURL }  fragment studentData on StudentType { guid firstName middleName lastName gradeLevel currentGPA currentTerm mealBalance mealThreshold feeBalance feeThreshold photoLastModified guardianAccessDisabled dob currentSchoolGuid schools { __typename ...schoolData } emailAlerts { __typename ...emailAlertsData } bulletins { __typename ...bulletinData } customPage { __typename ...customPageData } }  fragment finalGradeData on FinalGradeType { grade percent inProgressStatus teacherComment }  fragment standardGradeData on StandardGradeType { guid title grade gradeAbbreviation teacherComment }  fragment termData on TermType { guid label start sort end citizenGrade citizenDescription sendingGrades finalGrade { __typename ...finalGradeData } standardGrades { __typename ...standardGradeData } }  fragment attendanceMarkData on AttendanceMarkType { guid attendanceLabel dateMarked absentValue }  fragment assignmentData on AssignmentType { guid title category description dueDate scoreLabel pointsEarned pointsPossible teacherComment attributeMissing attributeLate attributeCollected attributeExempt includedInFinalGrade attributeIncomplete }  fragment sectionData on SectionType { guid name period sort teacherFirstName teacherLastName teacherEmail terms { __typename ...termData } attendanceMarks { __typename ...attendanceMarkData } assignments { __typename ...assignmentData } room schedulingTermGuid }"
  }
}
