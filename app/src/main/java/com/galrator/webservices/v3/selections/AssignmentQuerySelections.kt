/*
 * Builds the selection tree for fetching one assignment by guid. The assignment's fields are
 * supplied by assignmentDataSelections and applied through a type-matched fragment.
 */
package com.galrator.webservices.v3.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.fragment.selections.assignmentDataSelections
import com.galrator.webservices.v3.type.AssignmentType
import com.galrator.webservices.v3.type.GraphQLString

/**
 * Query to get all of the data for a specified assignment.
 */
object AssignmentQuerySelections {
  /**
   * Pairs __typename with an AssignmentType fragment, so the nested fields are applied only when
   * the returned type is AssignmentType.
   */
  private val __assignment: List<CompiledSelection> = listOf(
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
   * guid is bound to the operation variable of the same name. The assignment field is not wrapped
   * in notNull, so a request can yield null for it.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assignment",
      type = AssignmentType.type
    ).arguments(
      arguments = listOf(
        CompiledArgument.Builder("guid", CompiledVariable("guid")).build()
      )
    ).selections(
      selections = __assignment
    ).build()
  )
}
