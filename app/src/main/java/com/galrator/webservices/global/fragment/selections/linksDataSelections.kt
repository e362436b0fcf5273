/*
 * Lists the links fragment's only field, the nullable authBaseUrl string. LinksQuerySelections
 * embeds this list under its LinksType fragment.
 */
package com.galrator.webservices.global.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.galrator.webservices.global.type.GraphQLString

internal object linksDataSelections {
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "authBaseUrl",
          type = GraphQLString.type
      ).build()
  )
}
