/*
 * Builds the selection tree for fetching one attendance mark by guid. Its fields are supplied by
 * attendanceMarkDataSelections through a fragment limited to AttendanceMarkType.
 */
package com.galrator.webservices.v3.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.fragment.selections.attendanceMarkDataSelections
import com.galrator.webservices.v3.type.AttendanceMarkType
import com.galrator.webservices.v3.type.GraphQLString

/**
 * Query to get all of the data for a specified attendance mark.
 */
object AttendanceMarkQuerySelections {
  /**
   * __typename is requested ahead of the fragment so the response type can be checked against the
   * AttendanceMarkType condition before the mark's fields apply.
   */
  private val __attendanceMark: List<CompiledSelection> = listOf(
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
   * The guid argument refers to a variable, so each call can name a different mark. The result
   * type is nullable, so a value is not guaranteed.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "attendanceMark",
      type = AttendanceMarkType.type
    ).arguments(
      arguments = listOf(
        CompiledArgument.Builder("guid", CompiledVariable("guid")).build()
      )
    ).selections(
      selections = __attendanceMark
    ).build()
  )
}
