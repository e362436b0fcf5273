/*
 * Converts the JSON response of RegisterDeviceTokenMutation to and from its Kotlin model. Data
 * reads registerDeviceToken and passes the nested object to RegisterDeviceToken, which reads a
 * single nullable success flag. The nested object uses obj() without buffering because nothing
 * here rewinds it; its fields are read once, in one pass.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.RegisterDeviceTokenMutation

public object RegisterDeviceTokenMutation_ResponseAdapter {
  public object Data : Adapter<RegisterDeviceTokenMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("registerDeviceToken")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterDeviceTokenMutation.Data {
      var _registerDeviceToken: RegisterDeviceTokenMutation.RegisterDeviceToken? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null yields null through nullable(), and a missing key also leaves the variable
          // null, so callers must handle registerDeviceToken == null either way.
          0 -> _registerDeviceToken = RegisterDeviceToken.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return RegisterDeviceTokenMutation.Data(
        registerDeviceToken = _registerDeviceToken
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: RegisterDeviceTokenMutation.Data) {
      writer.name("registerDeviceToken")
      RegisterDeviceToken.obj().nullable().toJson(writer, customScalarAdapters, value.registerDeviceToken)
    }
  }

  public object RegisterDeviceToken : Adapter<RegisterDeviceTokenMutation.RegisterDeviceToken> {
    public val RESPONSE_NAMES: List<String> = listOf("success")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterDeviceTokenMutation.RegisterDeviceToken {
      var _success: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableBooleanAdapter accepts true, false or null, so {"success": null} and {} both
          // give RegisterDeviceToken(success = null).
          0 -> _success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return RegisterDeviceTokenMutation.RegisterDeviceToken(
        success = _success
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: RegisterDeviceTokenMutation.RegisterDeviceToken) {
      // The key is always written, with a JSON null when success is null, so a model read from {}
      // serializes as {"success": null}.
      writer.name("success")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
  }
}
