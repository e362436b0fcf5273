/*
 * Selects the fields of a bulletin fragment as Apollo compiled selections: a non-null ID plus
 * nullable text, date and sort values.
 */
package com.galrator.webservices.v3.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.type.GraphQLID
import com.galrator.webservices.v3.type.GraphQLInt
import com.galrator.webservices.v3.type.GraphQLString

object bulletinDataSelections {
  /**
   * startDate and endDate are plain nullable Strings, not a date scalar, so any date parsing or
   * ordering happens outside these selections. sort is a nullable Int and may be absent.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "schoolName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "startDate",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "endDate",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "sort",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "body",
      type = GraphQLString.type
    ).build()
  )
}
