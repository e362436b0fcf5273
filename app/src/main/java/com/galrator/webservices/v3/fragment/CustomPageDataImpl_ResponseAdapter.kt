/*
 * Converts between JSON and CustomPageData. fromJson reads the three named properties into locals
 * and builds the data object, and toJson writes them back out in a fixed order. Both directions
 * use NullableStringAdapter, so each property may be absent or null.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Apollo GraphQL v3 response adapter for the CustomPageData fragment (icon, title and redirect URL)
 */
public object CustomPageDataImpl_ResponseAdapter {
  public object CustomPageData :
      Adapter<com.galrator.webservices.v3.fragment.CustomPageData> {
    /**
     * Order matters here: selectName returns a position in this list, and the when branches in
     * fromJson depend on 0, 1 and 2 matching these names.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "formIcon",
      "formTitle",
      "redirectURL",
    )

    public override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.CustomPageData {
      var formIcon: String? = null
      var formTitle: String? = null
      var redirectURL: String? = null
      // Any result outside 0..2 ends the loop. A repeated name overwrites the earlier value, and a
      // name that never appears leaves its field null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> formIcon = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> formTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> redirectURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.galrator.webservices.v3.fragment.CustomPageData(
        formIcon = formIcon,
        formTitle = formTitle,
        redirectURL = redirectURL,
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v3.fragment.CustomPageData,
    ) {
      // Only names and values are written, so the caller must already have begun the enclosing
      // object. Each name is written even when its value is null.
      writer.name("formIcon")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.formIcon)
      writer.name("formTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.formTitle)
      writer.name("redirectURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.redirectURL)
    }
  }
}
