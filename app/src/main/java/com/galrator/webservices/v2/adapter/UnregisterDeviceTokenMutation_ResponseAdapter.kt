/*
 * Converts the JSON response of the device-token unregistration mutation into Kotlin data classes
 * and back. Data reads the top-level object and hands the nested field to UnregisterDeviceToken.
 * That adapter is wrapped by obj(), which opens and closes the nested JSON object, and by
 * nullable(), which turns a JSON null into a Kotlin null. Both adapters are stateless singletons,
 * so one instance serves every call.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.UnregisterDeviceTokenMutation

object UnregisterDeviceTokenMutation_ResponseAdapter {
    object Data : Adapter<UnregisterDeviceTokenMutation.Data> {
        val RESPONSE_NAMES = listOf("unregisterDeviceToken")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnregisterDeviceTokenMutation.Data {
            var unregisterDeviceToken: UnregisterDeviceTokenMutation.UnregisterDeviceToken? = null
            while (true) {
                // selectName returns 0 only when the next key is unregisterDeviceToken; any other
                // result breaks the loop, so a missing key leaves the field null.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> unregisterDeviceToken = UnregisterDeviceToken.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return UnregisterDeviceTokenMutation.Data(
                    unregisterDeviceToken = unregisterDeviceToken
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnregisterDeviceTokenMutation.Data) {
            writer.name("unregisterDeviceToken")
            // Writing mirrors reading: the key is always emitted, and a null value is written as
            // JSON null through nullable().
            UnregisterDeviceToken.obj().nullable().toJson(writer, customScalarAdapters, value.unregisterDeviceToken)
        }
    }

    object UnregisterDeviceToken : Adapter<UnregisterDeviceTokenMutation.UnregisterDeviceToken> {
        val RESPONSE_NAMES = listOf("success")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnregisterDeviceTokenMutation.UnregisterDeviceToken {
            var success: Boolean? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // NullableBooleanAdapter accepts JSON null, so success stays null when the
                    // server sends null or omits the key.
                    0 -> success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return UnregisterDeviceTokenMutation.UnregisterDeviceToken(
                    success = success
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnregisterDeviceTokenMutation.UnregisterDeviceToken) {
            writer.name("success")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
        }
    }
}
