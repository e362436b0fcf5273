/*
 * Holds one section's fields as Apollo fragment data; terms, attendance marks and assignments are
 * each wrapped in a type pairing the GraphQL __typename with that item's own fragment data.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Fragment

data class SectionData(
  val guid: String,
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
  val schedulingTermGuid: String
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
