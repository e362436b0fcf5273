/*
 * Selects one attendance mark, looked up by the guid variable, and reads it through the attendance
 * mark fragment.
 */
package com.galrator.webservices.v2.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.fragment.selections.attendanceMarkDataSelections
import com.galrator.webservices.v2.type.AttendanceMark
import com.galrator.webservices.v2.type.GraphQLString

public object AttendanceMarkQuerySelections {
  /**
   * Every response object carries a non-null __typename, and attendanceMarkDataSelections applies
   * only when that name is AttendanceMark.
   */
  private val __attendanceMark: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "AttendanceMark",
      possibleTypes = listOf("AttendanceMark")
    ).selections(
      selections = attendanceMarkDataSelections.__root
    ).build()
  )

  /**
   * The argument value is a reference to the variable named guid, not a literal, so each execution
   * resolves it from the variables it is given. AttendanceMark.type has no notNull(), so the field
   * may come back null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "attendanceMark",
      type = AttendanceMark.type
    ).arguments(
      arguments = listOf(
        CompiledArgument.Builder(
          name = "guid",
          value = CompiledVariable("guid")
        ).build()
      )
    ).selections(
      selections = __attendanceMark
    ).build()
  )
}
