/*
 * Writes the district-search query's variables as one JSON field, search, whose string is written
 * by the non-null StringAdapter. fromJson always throws IllegalStateException, so the adapter
 * works in one direction only.
 */
package com.galrator.webservices.global.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.galrator.webservices.global.DistrictsBySearchQuery

object DistrictsBySearchQuery_VariablesAdapter : Adapter<DistrictsBySearchQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DistrictsBySearchQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DistrictsBySearchQuery,
  ) {
    // The key must match the query's declared variable name.
    writer.name("search")
    StringAdapter.toJson(writer, customScalarAdapters, value.search)
  }
}
