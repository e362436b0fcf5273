/*
 * Selects a single bulletin by the guid variable, with its contents defined by the bulletin
 * fragment through a type-gated nested list.
 */
package com.galrator.webservices.v2.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.fragment.selections.bulletinDataSelections
import com.galrator.webservices.v2.type.Bulletin
import com.galrator.webservices.v2.type.GraphQLString

public object BulletinQuerySelections {
  /**
   * bulletinDataSelections applies only when the returned __typename is Bulletin. __typename
   * itself is required.
   */
  private val __bulletin: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Bulletin",
      possibleTypes = listOf("Bulletin")
    ).selections(
      selections = bulletinDataSelections.__root
    ).build()
  )

  /**
   * The same fragment also backs each element of the student fragment's bulletins list, so both
   * places read the same bulletin fields. Here the argument value comes from the guid variable.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "bulletin",
      type = Bulletin.type
    ).arguments(
      arguments = listOf(
        CompiledArgument.Builder(
          name = "guid",
          value = CompiledVariable("guid")
        ).build()
      )
    ).selections(
      selections = __bulletin
    ).build()
  )
}
