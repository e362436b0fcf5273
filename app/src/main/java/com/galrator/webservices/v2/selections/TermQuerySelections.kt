/*
 * Describes the response shape of the term query: a nullable term field looked up by the guid
 * variable. The returned object carries its __typename and the term data fragment's selections.
 */
package com.galrator.webservices.v2.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.fragment.selections.termDataSelections
import com.galrator.webservices.v2.type.GraphQLString
import com.galrator.webservices.v2.type.Term

public object TermQuerySelections {
  /**
   * Read by __root, so it must stay declared above it. The fragment matches only the Term type.
   */
  private val __term: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(), 
    CompiledFragment.Builder(
      typeCondition = "Term",
      possibleTypes = listOf("Term")
    ).selections(termDataSelections.__root)
    .build()
  )

  /**
   * The guid argument is bound by name to the operation's guid variable.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "term",
      type = Term.type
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
