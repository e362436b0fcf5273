/*
 * Selects one nullable String field, image, as the whole photo fragment, with no __typename and no
 * nested objects.
 */
package com.galrator.webservices.v2.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.galrator.webservices.v2.type.GraphQLString

public object studentPhotoDataSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "image",
      type = GraphQLString.type
    ).build()
  )
}
