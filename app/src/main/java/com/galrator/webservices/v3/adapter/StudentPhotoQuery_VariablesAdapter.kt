/*
 * Writes the variables of StudentPhotoQuery as request JSON. toJson writes only the "guid" name
 * and its string value, and the caller provides the enclosing object.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.galrator.webservices.v3.StudentPhotoQuery

object StudentPhotoQuery_VariablesAdapter : Adapter<StudentPhotoQuery> {
  /**
   * Always throws: the variables flow only into requests, so reading them back is never valid.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      StudentPhotoQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StudentPhotoQuery,
  ) {
    writer.name("guid")
    StringAdapter.toJson(writer, customScalarAdapters, value.guid)
  }
}
