/*
 * Converts the JSON response of the validated redirect URL query to and from Kotlin objects, with
 * one adapter for each level of the response. Data reads the top-level "validatedRedirectURL"
 * field and passes its value to the ValidatedRedirectURL adapter, which reads the "redirectUrl"
 * string inside it. Either level that is JSON null or absent ends up as a null Kotlin property.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.ValidatedRedirectURLQuery

object ValidatedRedirectURLQuery_ResponseAdapter {
  object Data : Adapter<ValidatedRedirectURLQuery.Data> {
    /**
     * The position of a name in this list is the index selectName returns, so branch 0 in the when
     * below must stay paired with "validatedRedirectURL".
     */
    val RESPONSE_NAMES = listOf("validatedRedirectURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ValidatedRedirectURLQuery.Data {
      var _validatedRedirectURL: ValidatedRedirectURLQuery.ValidatedRedirectURL? = null
      // The loop reads names until selectName returns an index outside the when; a field that
      // never appears leaves its variable null, and a repeated field keeps the last value read.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(false) wraps the nested adapter so it reads inside its own JSON object, and
          // nullable() maps a JSON null to a null property.
          0 -> _validatedRedirectURL = ValidatedRedirectURL.obj(false).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }
      return ValidatedRedirectURLQuery.Data(
        validatedRedirectURL = _validatedRedirectURL
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ValidatedRedirectURLQuery.Data,
    ) {
      // Only the name/value pair is written here; the enclosing object braces come from the
      // caller, just as obj supplies them for the nested value.
      writer.name("validatedRedirectURL")
      ValidatedRedirectURL.obj(false).nullable().toJson(writer,
          customScalarAdapters, value.validatedRedirectURL)
    }
  }

  object ValidatedRedirectURL : Adapter<ValidatedRedirectURLQuery.ValidatedRedirectURL> {
    val RESPONSE_NAMES = listOf("redirectUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ValidatedRedirectURLQuery.ValidatedRedirectURL {
      var _redirectUrl: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _redirectUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return ValidatedRedirectURLQuery.ValidatedRedirectURL(
        redirectUrl = _redirectUrl
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ValidatedRedirectURLQuery.ValidatedRedirectURL,
    ) {
      writer.name("redirectUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.redirectUrl)
    }
  }
}
