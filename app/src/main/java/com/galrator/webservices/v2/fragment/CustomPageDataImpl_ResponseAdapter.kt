/*
 * Converts CustomPageData to and from JSON field by field. fromJson matches each incoming name
 * against RESPONSE_NAMES and reads nullable strings, while toJson writes the same three names in a
 * fixed order. Neither method opens or closes the JSON object, so the caller must do that around
 * each call.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CustomPageDataImpl_ResponseAdapter {
  object CustomPageData : Adapter<com.galrator.webservices.v2.fragment.CustomPageData> {
    /**
     * The position of each name is the index selectName returns, and the when branches in fromJson
     * depend on this exact order.
     */
    val RESPONSE_NAMES: List<String> = listOf("formIcon", "formTitle", "redirectURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v2.fragment.CustomPageData {
      var _formIcon: String? = null
      var _formTitle: String? = null
      var _redirectURL: String? = null
      // Fields can arrive in any order, and a field missing from the input keeps its null default.
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _formIcon = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _formTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _redirectURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return com.galrator.webservices.v2.fragment.CustomPageData(
        formIcon = _formIcon,
        formTitle = _formTitle,
        redirectURL = _redirectURL
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v2.fragment.CustomPageData
    ) {
      writer.name("formIcon")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.formIcon)
      writer.name("formTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.formTitle)
      writer.name("redirectURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.redirectURL)
    }
  }
}
