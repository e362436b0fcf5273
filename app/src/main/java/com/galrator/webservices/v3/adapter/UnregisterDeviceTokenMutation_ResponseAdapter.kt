/*
 * Converts the unregisterDeviceToken mutation response to and from UnregisterDeviceTokenMutation
 * models. Data reads the nullable "unregisterDeviceToken" object and delegates it to
 * UnregisterDeviceToken, which reads a nullable boolean "success". Each level stays null when its
 * field is missing or null, so success can be true, false or null, or it can be missing along with
 * its object. toJson writes both levels in the same order.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.UnregisterDeviceTokenMutation

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER",
        "UNUSED_VARIABLE", "WILDCARD_IMPORT", "unused")
object UnregisterDeviceTokenMutation_ResponseAdapter {
  /**
   * @see [com.galrator.webservices.v3.UnregisterDeviceTokenMutation.Data]
   */
  object Data : Adapter<UnregisterDeviceTokenMutation.Data> {
    /**
     * The position in this list is the number selectName returns, and 0 is the only handled case.
     */
    val RESPONSE_NAMES: List<String> = listOf("unregisterDeviceToken")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UnregisterDeviceTokenMutation.Data {
      var unregisterDeviceToken:
          UnregisterDeviceTokenMutation.UnregisterDeviceToken? = null
      // The first selectName result other than 0 ends the loop, leaving unregisterDeviceToken null
      // if the field never came.
      loop@ while (true) {
        when (reader!!.selectName(RESPONSE_NAMES)) {
          0 -> {
            // obj() handles the braces of the nested object, and nullable() turns a JSON null into
            // null without calling UnregisterDeviceToken.
            unregisterDeviceToken = UnregisterDeviceToken.obj().nullable().fromJson(reader,
                    customScalarAdapters)
          }
          else -> break@loop
        }
      }
      return UnregisterDeviceTokenMutation.Data(
        unregisterDeviceToken = unregisterDeviceToken
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UnregisterDeviceTokenMutation.Data
    ) {
      writer!!.name("unregisterDeviceToken")
      UnregisterDeviceToken.obj().nullable().toJson(writer, customScalarAdapters,
          value!!.unregisterDeviceToken)
    }
  }

  /**
   * @see [com.galrator.webservices.v3.UnregisterDeviceTokenMutation.UnregisterDeviceToken]
   */
  object UnregisterDeviceToken : Adapter<UnregisterDeviceTokenMutation.UnregisterDeviceToken> {
    val RESPONSE_NAMES: List<String> = listOf("success")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UnregisterDeviceTokenMutation.UnregisterDeviceToken {
      var success: Boolean? = null
      loop@ while (true) {
        when (reader!!.selectName(RESPONSE_NAMES)) {
          0 -> {
            // NullableBooleanAdapter accepts a JSON null, so "success": null gives a null success
            // rather than false.
            success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          }
          else -> break@loop
        }
      }
      return UnregisterDeviceTokenMutation.UnregisterDeviceToken(
        success = success
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UnregisterDeviceTokenMutation.UnregisterDeviceToken
    ) {
      writer!!.name("success")
      // This method writes only the name and value; the braces around them come from the obj()
      // wrapper in Data.toJson.
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value!!.success)
    }
  }
}
