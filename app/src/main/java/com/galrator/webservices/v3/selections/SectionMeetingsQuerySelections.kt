/*
 * Describes the sectionMeetings query selections: a list of meetings filtered by three variables,
 * with each entry shaped by the shared sectionMeetingData fragment. __sectionMeetings applies to
 * every element of the list, not to the list itself, and it is declared first so that it is
 * initialized before __root embeds it.
 */
package com.galrator.webservices.v3.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.fragment.selections.sectionMeetingDataSelections
import com.galrator.webservices.v3.type.GraphQLString
import com.galrator.webservices.v3.type.SectionMeetingType

public object SectionMeetingsQuerySelections {
  /**
   * Each list element carries __typename, so it can be checked against the SectionMeetingType
   * condition before the fragment fields are read.
   */
  private val __sectionMeetings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "SectionMeetingType",
      possibleTypes = listOf(
        "SectionMeetingType"
      )
    )
      .selections(sectionMeetingDataSelections.__root)
      .build()
  )

  /**
   * list() is used without notNull on either level, so both the list and each of its elements may
   * be null. The three arguments bind the sectionGuids, start and stop variables under identical
   * names. Their types and formats are fixed by the operation's variable definitions, not by these
   * selections.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sectionMeetings",
      type = SectionMeetingType.type.list()
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          name = "sectionGuids",
          value = CompiledVariable("sectionGuids")
        ).build(),
        CompiledArgument.Builder(
          name = "start",
          value = CompiledVariable("start")
        ).build(),
        CompiledArgument.Builder(
          name = "stop",
          value = CompiledVariable("stop")
        ).build()
      ))
      .selections(__sectionMeetings)
      .build()
  )
}
