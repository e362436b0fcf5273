/*
 * Describes the links query. A links field, selected by the version variable, is read through the
 * links fragment, which contributes authBaseUrl.
 */
package com.galrator.webservices.global.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.global.fragment.selections.linksDataSelections
import com.galrator.webservices.global.type.GraphQLString
import com.galrator.webservices.global.type.LinksType

internal object LinksQuerySelections {
  /**
   * __typename is selected alongside the LinksType fragment so the reader can confirm the returned
   * type before applying linksDataSelections.__root. LinksType is the only possible type.
   */
  private val __links: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "LinksType",
          possibleTypes = listOf("LinksType")
      ).selections(linksDataSelections.__root)
      .build()
  )

  /**
   * The version argument is bound to the operation variable called version, and the field's
   * contents come from __links.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "links",
          type = LinksType.type
      ).arguments(listOf(
          CompiledArgument.Builder(
              name = "version",
              value = CompiledVariable("version")
          ).build()
      ))
      .selections(__links)
      .build()
  )
}
