/*
 * Writes the district-by-code query's only variable as a JSON field named code that holds its
 * non-null string. Reading variables back is not supported, so fromJson always throws
 * IllegalStateException.
 */
package com.galrator.webservices.global.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.galrator.webservices.global.DistrictByCodeQuery

object DistrictByCodeQuery_VariablesAdapter : Adapter<DistrictByCodeQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DistrictByCodeQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DistrictByCodeQuery,
  ) {
    // This key has to match the variable name that the query declares.
    writer.name("code")
    StringAdapter.toJson(writer, customScalarAdapters, value.code)
  }
}
