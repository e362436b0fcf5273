/*
 * Holds the data of a GraphQL fragment as an Apollo Fragment.Data. Each nested item pairs the
 * response __typename with another fragment's data.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Fragment

data class SectionData(
  val guid: String?,
  val name: String?,
  val period: String?,
  val sort: Int?,
  val teacherFirstName: String?,
  val teacherLastName: String?,
  val teacherEmail: String?,
  val terms: List<Term?>?,
  val attendanceMarks: List<AttendanceMark?>?,
  val assignments: List<Assignment?>?,
  val room: String?,
  val schedulingTermGuid: String?
) : Fragment.Data {
  data class Term(
    val __typename: String,
    val termData: TermData
  )

  data class AttendanceMark(
    val __typename: String,
    val attendanceMarkData: AttendanceMarkData
  )

  data class Assignment(
    val __typename: String,
    val assignmentData: AssignmentData
  )
}
