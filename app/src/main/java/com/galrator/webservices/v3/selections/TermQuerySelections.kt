/*
 * Describes the term query selections: one nullable term field fetched by the guid variable, with
 * its data taken from the shared termData fragment selections. __term is declared first so that it
 * is initialized when __root references it.
 */
package com.galrator.webservices.v3.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.fragment.selections.termDataSelections
import com.galrator.webservices.v3.type.GraphQLString
import com.galrator.webservices.v3.type.TermType

public object TermQuerySelections {
  /**
   * __typename accompanies the fragment so the object can be matched against TermType, the
   * fragment's single possible type.
   */
  private val __term: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "TermType",
      possibleTypes = listOf(
        "TermType"
      )
    )
      .selections(termDataSelections.__root)
      .build()
  )

  /**
   * The root field is not marked notNull, so a missing term arrives as null instead of failing the
   * shape.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "term",
      type = TermType.type
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          name = "guid",
          value = CompiledVariable("guid")
        ).build()
      ))
      .selections(__term)
      .build()
  )
}
