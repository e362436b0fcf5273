/*
 * Describes a section fragment as Apollo compiled selections with three nested lists: terms,
 * attendanceMarks and assignments. For each list, a private selection set asks for __typename and
 * spreads the matching fragment's __root under a one-type condition. This way, term, attendance
 * and assignment fields are defined once in their own objects and reused here.
 */
package com.galrator.webservices.v3.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.type.AssignmentType
import com.galrator.webservices.v3.type.AttendanceMarkType
import com.galrator.webservices.v3.type.GraphQLID
import com.galrator.webservices.v3.type.GraphQLInt
import com.galrator.webservices.v3.type.GraphQLString
import com.galrator.webservices.v3.type.TermType

object sectionDataSelections {
  /**
   * For each element of terms, __typename is requested as non-null, and the termDataSelections
   * fields apply only when it equals TermType, the one entry in possibleTypes.
   */
  private val __terms: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "TermType",
      possibleTypes = listOf("TermType")
    ).selections(
      selections = termDataSelections.__root
    ).build()
  )

  /**
   * Same pattern for attendance marks, reusing attendanceMarkDataSelections.__root under the
   * AttendanceMarkType condition.
   */
  private val __attendanceMarks: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "AttendanceMarkType",
      possibleTypes = listOf("AttendanceMarkType")
    ).selections(
      selections = attendanceMarkDataSelections.__root
    ).build()
  )

  /**
   * Same pattern for assignments, reusing assignmentDataSelections.__root, so editing that object
   * changes every section's assignments.
   */
  private val __assignments: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "AssignmentType",
      possibleTypes = listOf("AssignmentType")
    ).selections(
      selections = assignmentDataSelections.__root
    ).build()
  )

  /**
   * Properties initialize in declaration order, so the three helper lists must precede __root or
   * they would be null here. guid and schedulingTermGuid are the non-null IDs. The three lists and
   * their items are nullable, since nothing wraps them in notNull().
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "period",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "sort",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "teacherFirstName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "teacherLastName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "teacherEmail",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "terms",
      type = TermType.type.list()
    ).selections(
      selections = __terms
    ).build(),
    CompiledField.Builder(
      name = "attendanceMarks",
      type = AttendanceMarkType.type.list()
    ).selections(
      selections = __attendanceMarks
    ).build(),
    CompiledField.Builder(
      name = "assignments",
      type = AssignmentType.type.list()
    ).selections(
      selections = __assignments
    ).build(),
    CompiledField.Builder(
      name = "room",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "schedulingTermGuid",
      type = GraphQLID.type.notNull()
    ).build()
  )
}
