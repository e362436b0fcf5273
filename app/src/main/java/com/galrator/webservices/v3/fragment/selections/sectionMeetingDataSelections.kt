/*
 * Selects a section meeting fragment: a non-null sectionGuid ID plus start and stop values.
 */
package com.galrator.webservices.v3.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.type.GraphQLID
import com.galrator.webservices.v3.type.GraphQLString

object sectionMeetingDataSelections {
  /**
   * start and stop are nullable Strings rather than a time scalar, so any time parsing happens
   * outside these selections.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sectionGuid",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "start",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "stop",
      type = GraphQLString.type
    ).build()
  )
}
