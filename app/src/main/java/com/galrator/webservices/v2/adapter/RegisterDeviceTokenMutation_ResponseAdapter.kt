/*
 * Converts the registerDeviceToken mutation response between JSON and RegisterDeviceTokenMutation
 * objects. Data reads the registerDeviceToken key and hands its object to RegisterDeviceToken,
 * which reads the single success field. No fragment is involved and the reader is never rewound,
 * so one pass over the object is enough.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.RegisterDeviceTokenMutation

public object RegisterDeviceTokenMutation_ResponseAdapter {
  public object Data : Adapter<RegisterDeviceTokenMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("registerDeviceToken")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RegisterDeviceTokenMutation.Data {
      var registerDeviceToken: RegisterDeviceTokenMutation.RegisterDeviceToken? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() is called without buffering because RegisterDeviceToken reads straight through
          // and never rewinds; a JSON null or a missing key leaves registerDeviceToken null.
          0 -> registerDeviceToken = RegisterDeviceToken.obj().nullable().fromJson(reader,
              customScalarAdapters)

          else -> break
        }
      }
      return RegisterDeviceTokenMutation.Data(
        registerDeviceToken = registerDeviceToken
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RegisterDeviceTokenMutation.Data
    ) {
      writer.name("registerDeviceToken")
      RegisterDeviceToken.obj().nullable().toJson(writer, customScalarAdapters,
          value.registerDeviceToken)
    }
  }

  public object RegisterDeviceToken : Adapter<RegisterDeviceTokenMutation.RegisterDeviceToken> {
    public val RESPONSE_NAMES: List<String> = listOf("success")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RegisterDeviceTokenMutation.RegisterDeviceToken {
      // success stays null when the key is missing.
      var success: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableBooleanAdapter accepts a JSON null, so success may be true, false or null; for
          // example {"success":null} yields RegisterDeviceToken(success = null).
          0 -> success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return RegisterDeviceTokenMutation.RegisterDeviceToken(
        success = success
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RegisterDeviceTokenMutation.RegisterDeviceToken
    ) {
      writer.name("success")
      // A null success is written as a JSON null, so the key is still present in the output.
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
  }
}
