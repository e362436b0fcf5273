/*
 * Describes the section fragment for Apollo's runtime: flat section and teacher fields plus three
 * nested lists, terms, attendanceMarks and assignments, whose elements reuse the term, attendance
 * mark and assignment fragments. Each nested list has a private sub-selection that asks for
 * __typename and then applies the matching fragment. __root, declared last, refers to all three.
 */
package com.galrator.webservices.v2.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.type.Assignment
import com.galrator.webservices.v2.type.AttendanceMark
import com.galrator.webservices.v2.type.GraphQLInt
import com.galrator.webservices.v2.type.GraphQLString
import com.galrator.webservices.v2.type.Term

public object sectionDataSelections {
  /**
   * The three private lists must stay above __root, because Kotlin initialises object properties
   * in declaration order and __root reads them; placed below it, they would still be null. This
   * fragment applies only when __typename equals Term, its single possible type.
   */
  private val __terms: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Term",
      possibleTypes = listOf("Term")
    ).selections(termDataSelections.__root).build()
  )

  /**
   * Has the same shape as __terms: a non-null __typename first, then the four
   * attendanceMarkDataSelections fields when the element is an AttendanceMark.
   */
  private val __attendanceMarks: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "AttendanceMark",
      possibleTypes = listOf("AttendanceMark")
    ).selections(attendanceMarkDataSelections.__root).build()
  )

  /**
   * Pulls in all fifteen assignmentDataSelections fields for each element whose __typename is
   * Assignment.
   */
  private val __assignments: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Assignment",
      possibleTypes = listOf("Assignment")
    ).selections(assignmentDataSelections.__root).build()
  )

  /**
   * The three list fields hold nullable lists of nullable elements, since list() is applied
   * without notNull(). room and schedulingTermGuid come after them, and every scalar, including
   * the integer sort, may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLString.type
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
      type = Term.type.list()
    ).selections(__terms).build(),
    CompiledField.Builder(
      name = "attendanceMarks",
      type = AttendanceMark.type.list()
    ).selections(__attendanceMarks).build(),
    CompiledField.Builder(
      name = "assignments",
      type = Assignment.type.list()
    ).selections(__assignments).build(),
    CompiledField.Builder(
      name = "room",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "schedulingTermGuid",
      type = GraphQLString.type
    ).build(),
  )
}
