/*
 * Gives Apollo's runtime the seven flat fields of a bulletin fragment, by name and schema type,
 * for use when reading or writing response data.
 */
package com.galrator.webservices.v2.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.galrator.webservices.v2.type.GraphQLInt
import com.galrator.webservices.v2.type.GraphQLString

public object bulletinDataSelections {
  /**
   * No type carries notNull(), so each value may be null. startDate and endDate are plain strings
   * and sort is the only integer, and this list does no parsing or ordering by them.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLString.type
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
    ).build(),
  )
}
