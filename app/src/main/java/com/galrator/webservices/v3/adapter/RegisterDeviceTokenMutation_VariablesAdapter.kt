/*
 * Writes the variables of RegisterDeviceTokenMutation into the request. toJson emits just the
 * "token" field and its string value through StringAdapter, and the caller opens and closes the
 * object around it.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.galrator.webservices.v3.RegisterDeviceTokenMutation

object RegisterDeviceTokenMutation_VariablesAdapter : Adapter<RegisterDeviceTokenMutation> {
  /**
   * Always throws: the mutation's variables are only sent, so reading them from JSON is never
   * valid.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RegisterDeviceTokenMutation = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RegisterDeviceTokenMutation,
  ) {
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, value.token)
  }
}
