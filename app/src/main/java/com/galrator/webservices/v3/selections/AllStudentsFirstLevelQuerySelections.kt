/*
 * Builds the selection tree for a list of students in which each element receives only the
 * studentDataSelections fields. There is no sections field, unlike AllStudentsQuerySelections.
 */
package com.galrator.webservices.v3.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.fragment.selections.studentDataSelections
import com.galrator.webservices.v3.type.GraphQLString
import com.galrator.webservices.v3.type.StudentType

/**
 * Query to get the base level student data, without any sections.
 */
object AllStudentsFirstLevelQuerySelections {
  /**
   * Applied to each student in the list. __typename is read so the StudentType fragment can be
   * matched.
   */
  private val __students: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "StudentType",
      possibleTypes = listOf("StudentType")
    ).selections(
      selections = studentDataSelections.__root
    ).build()
  )

  /**
   * students takes no arguments, and both the list and its elements may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "students",
      type = StudentType.type.list()
    ).selections(
      selections = __students
    ).build()
  )
}
