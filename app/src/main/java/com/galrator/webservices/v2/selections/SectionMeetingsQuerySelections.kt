/*
 * Describes to the Apollo runtime the response shape of the sectionMeetings query. It is a
 * nullable list field driven by three operation variables, and each element carries its __typename
 * plus the selections of the section meeting data fragment. The element selection is built first
 * and then attached to the root field.
 */
package com.galrator.webservices.v2.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.fragment.selections.sectionMeetingDataSelections
import com.galrator.webservices.v2.type.GraphQLString
import com.galrator.webservices.v2.type.SectionMeeting

public object SectionMeetingsQuerySelections {
  /**
   * Per-element selection; the fragment applies only when __typename is SectionMeeting, its one
   * possible type.
   */
  private val __sectionMeetings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(), 
    CompiledFragment.Builder(
      typeCondition = "SectionMeeting",
      possibleTypes = listOf("SectionMeeting")
    ).selections(sectionMeetingDataSelections.__root)
    .build()
  )

  /**
   * Values are bound by variable name at execution, so sectionGuids, start and stop must match the
   * operation's declared variables.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sectionMeetings",
      type = SectionMeeting.type.list()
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
