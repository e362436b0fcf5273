/*
 * Declares the fields an account fragment selects as Apollo compiled selections, each giving a
 * field name and its GraphQL type; no field is wrapped in notNull(), so every value here may be
 * null.
 */
package com.galrator.webservices.v3.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.galrator.webservices.v3.type.GraphQLString

object accountDataSelections {
  /**
   * psProfileUri is a nullable list of nullable strings, because list() wraps the element type and
   * neither level gets notNull().
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sn",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "uid",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "districtUid",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "psProfileUri",
      type = GraphQLString.type.list()
    ).build()
  )
}
