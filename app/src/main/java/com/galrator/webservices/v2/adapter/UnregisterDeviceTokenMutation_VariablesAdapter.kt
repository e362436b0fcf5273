/*
 * Writes the device-token removal mutation's variables as one token field holding a non-null
 * string through StringAdapter. Since these variables are never parsed, fromJson always throws
 * IllegalStateException.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.galrator.webservices.v2.UnregisterDeviceTokenMutation

object UnregisterDeviceTokenMutation_VariablesAdapter : Adapter<UnregisterDeviceTokenMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UnregisterDeviceTokenMutation = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UnregisterDeviceTokenMutation,
  ) {
    // The key token must match the variable that the mutation declares.
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, value.token)
  }
}
