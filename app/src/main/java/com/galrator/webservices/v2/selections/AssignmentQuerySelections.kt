/*
 * Selects one assignment by the operation variable guid and reads its fields through the
 * assignment fragment, gated on a non-null __typename.
 */
package com.galrator.webservices.v2.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.fragment.selections.assignmentDataSelections
import com.galrator.webservices.v2.type.Assignment
import com.galrator.webservices.v2.type.GraphQLString

public object AssignmentQuerySelections {
  /**
   * The fragment's fields apply only when __typename equals Assignment, the single possible type
   * listed.
   */
  private val __assignment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Assignment",
      possibleTypes = listOf("Assignment")
    ).selections(
      selections = assignmentDataSelections.__root
    ).build()
  )

  /**
   * guid is bound through a CompiledVariable, so the caller's variables supply it at execution.
   * The assignment field is nullable, so a null result is accepted.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assignment",
      type = Assignment.type
    ).arguments(
      arguments = listOf(
        CompiledArgument.Builder(
          name = "guid",
          value = CompiledVariable("guid")
        ).build()
      )
    ).selections(
      selections = __assignment
    ).build()
  )
}
