/*
 * Builds the selection tree for fetching one bulletin by guid. It reuses the
 * bulletinDataSelections fields that studentDataSelections also applies to each bulletin in a
 * student's list.
 */
package com.galrator.webservices.v3.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.fragment.selections.bulletinDataSelections
import com.galrator.webservices.v3.type.BulletinType
import com.galrator.webservices.v3.type.GraphQLString

/**
 * Query to get all of the data for a specified bulletin.
 */
object BulletinQuerySelections {
  /**
   * Same two-entry shape as the other single-object queries: a non-null __typename followed by a
   * fragment limited to BulletinType.
   */
  private val __bulletin: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "BulletinType",
      possibleTypes = listOf("BulletinType")
    ).selections(
      selections = bulletinDataSelections.__root
    ).build()
  )

  /**
   * guid comes from the operation variables. bulletin itself is not wrapped in notNull, so the
   * field may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "bulletin",
      type = BulletinType.type
    ).arguments(
      arguments = listOf(
        CompiledArgument.Builder("guid", CompiledVariable("guid")).build()
      )
    ).selections(
      selections = __bulletin
    ).build()
  )
}
