/*
 * Reads and writes the photo fragment's one nullable image field as JSON, working on an object
 * whose braces the caller has already opened.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName")
object StudentPhotoDataImpl_ResponseAdapter {
  object StudentPhotoData : Adapter<com.galrator.webservices.v2.fragment.StudentPhotoData> {
    val RESPONSE_NAMES: List<String> = listOf(
      "image"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.galrator.webservices.v2.fragment.StudentPhotoData {
      var image: String? = null

      // Loops until selectName reports no more listed names. If image never appears, it stays null
      // and the result is StudentPhotoData(image = null).
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> image = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.galrator.webservices.v2.fragment.StudentPhotoData(
        image = image
      )
    }

    /**
     * Always writes the image key, as JSON null when the value is null, so the output has exactly
     * one key.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.galrator.webservices.v2.fragment.StudentPhotoData) {
      writer.name("image")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.image)
    }
  }
}
