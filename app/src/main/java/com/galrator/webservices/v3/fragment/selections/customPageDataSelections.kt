/*
 * Selects three nullable String fields of a custom page fragment; with no non-null field, none of
 * them is guaranteed in a response.
 */
package com.galrator.webservices.v3.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.galrator.webservices.v3.type.GraphQLString

object customPageDataSelections {
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "formIcon",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "formTitle",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "redirectURL",
      type = GraphQLString.type
    ).build()
  )
}
