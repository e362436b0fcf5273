/*
 * Selects three nullable strings for a section meeting fragment: sectionGuid, start and stop. The
 * times stay strings, so this list does no time parsing, and sectionGuid is a plain string rather
 * than a nested section selection.
 */
package com.galrator.webservices.v2.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.galrator.webservices.v2.type.GraphQLString

public object sectionMeetingDataSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sectionGuid",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "start",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "stop",
      type = GraphQLString.type
    ).build(),
  )
}
