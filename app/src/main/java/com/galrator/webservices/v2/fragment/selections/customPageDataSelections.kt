/*
 * Declares the three nullable string fields formIcon, formTitle and redirectURL that Apollo's
 * runtime selects for a custom page fragment; with no nested selections, the list is flat.
 */
package com.galrator.webservices.v2.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.galrator.webservices.v2.type.GraphQLString

public object customPageDataSelections {
  public val __root: List<CompiledSelection> = listOf(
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
    ).build(),
  )
}
