/*
 * Writes the variables of AllStudentDataQuery into a GraphQL request body. toJson emits only the
 * "guid" name and its string value, so opening and closing the enclosing object is left to the
 * caller.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.galrator.webservices.v3.AllStudentDataQuery

object AllStudentDataQuery_VariablesAdapter : Adapter<AllStudentDataQuery> {
  /**
   * Always throws, because these variables are only written out and never read back from a
   * response.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AllStudentDataQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AllStudentDataQuery,
  ) {
    writer.name("guid")
    StringAdapter.toJson(writer, customScalarAdapters, value.guid)
  }
}
