/*
 * Writes LinksQuery's one variable, version, as a JSON integer through IntAdapter; for
 * LinksQuery(3) this puts "version": 3 into the variables object. fromJson always throws
 * IllegalStateException.
 */
package com.galrator.webservices.global.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.galrator.webservices.global.LinksQuery

object LinksQuery_VariablesAdapter : Adapter<LinksQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LinksQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LinksQuery,
  ) {
    // LinksQuery's document declares $version, so this key must stay version.
    writer.name("version")
    IntAdapter.toJson(writer, customScalarAdapters, value.version)
  }
}
