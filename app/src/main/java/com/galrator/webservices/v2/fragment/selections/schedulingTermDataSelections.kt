/*
 * Lists six nullable string fields of a scheduling term fragment, including its dates and
 * parentTerm, which is a plain string rather than a nested object selection.
 */
package com.galrator.webservices.v2.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.galrator.webservices.v2.type.GraphQLString

public object schedulingTermDataSelections {
  /**
   * schoolDataSelections nests this list inside its schedulingTerms field under a
   * SchedulingTerm_V2 type condition, so a field added here is selected there too.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "abbreviation",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "startDate",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "endDate",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "parentTerm",
      type = GraphQLString.type
    ).build(),
  )
}
