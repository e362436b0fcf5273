/*
 * Writes the district-by-URL query's variables as a single field, url, whose non-null string goes
 * through StringAdapter. fromJson always throws IllegalStateException because this adapter can
 * only serialize.
 */
package com.galrator.webservices.global.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.galrator.webservices.global.DistrictByURLQuery

object DistrictByURLQuery_VariablesAdapter : Adapter<DistrictByURLQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DistrictByURLQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DistrictByURLQuery,
  ) {
    // The key url must equal the variable name that the operation declares.
    writer.name("url")
    StringAdapter.toJson(writer, customScalarAdapters, value.url)
  }
}
