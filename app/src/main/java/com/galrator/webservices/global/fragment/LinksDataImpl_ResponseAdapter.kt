/*
 * Converts the links fragment between JSON and the LinksData model with Apollo's streaming reader
 * and writer. Reading gathers authBaseUrl into a local and builds the model once the loop ends.
 * Writing emits that single key, even when its value is null.
 */
package com.galrator.webservices.global.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object LinksDataImpl_ResponseAdapter {
  object LinksData : Adapter<com.galrator.webservices.global.fragment.LinksData> {
    val RESPONSE_NAMES: List<String> = listOf("authBaseUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.global.fragment.LinksData {
      var authBaseUrl: String? = null
      while (true) {
        // Index 0 stores authBaseUrl. Any other result from selectName ends the loop, so if the
        // key never appears the model is built with a null authBaseUrl.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> authBaseUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.galrator.webservices.global.fragment.LinksData(
        authBaseUrl = authBaseUrl
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.galrator.webservices.global.fragment.LinksData,
    ) {
      writer.name("authBaseUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.authBaseUrl)
    }
  }
}
