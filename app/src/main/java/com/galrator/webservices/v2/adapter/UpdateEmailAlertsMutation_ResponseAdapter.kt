/*
 * Converts the JSON response of the email-alerts update mutation into Kotlin objects and back.
 * Data reads the emailAlerts object and passes it to EmailAlerts. EmailAlerts reads __typename,
 * then rewinds to read the same object again with the EmailAlertsData fragment adapter. The rewind
 * relies on Data wrapping EmailAlerts with obj(true), which buffers the nested object in memory.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.UpdateEmailAlertsMutation
import com.galrator.webservices.v2.fragment.EmailAlertsDataImpl_ResponseAdapter

object UpdateEmailAlertsMutation_ResponseAdapter {
    object Data : Adapter<UpdateEmailAlertsMutation.Data> {
        val RESPONSE_NAMES = listOf("emailAlerts")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateEmailAlertsMutation.Data {
            var emailAlerts: UpdateEmailAlertsMutation.EmailAlerts? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The true argument buffers the object so EmailAlerts.fromJson can rewind; a
                    // JSON null yields a null emailAlerts.
                    0 -> emailAlerts = EmailAlerts.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return UpdateEmailAlertsMutation.Data(
                    emailAlerts = emailAlerts
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateEmailAlertsMutation.Data) {
            writer.name("emailAlerts")
            EmailAlerts.obj(true).nullable().toJson(writer, customScalarAdapters, value.emailAlerts)
        }
    }

    object EmailAlerts : Adapter<UpdateEmailAlertsMutation.EmailAlerts> {
        val RESPONSE_NAMES = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateEmailAlertsMutation.EmailAlerts {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Returns the reader to the start of the buffered object, so the fragment adapter sees
            // every field, including those the loop above passed over.
            reader.rewind()
            val emailAlertsData = EmailAlertsDataImpl_ResponseAdapter.EmailAlertsData.fromJson(reader, customScalarAdapters)

            // __typename is required: if the response omits it, the !! throws a
            // NullPointerException.
            return UpdateEmailAlertsMutation.EmailAlerts(
                    __typename = __typename!!,
                    emailAlertsData = emailAlertsData
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateEmailAlertsMutation.EmailAlerts) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The fragment's fields are written into the same JSON object after __typename, so
            // both parts come out as one flat object.
            EmailAlertsDataImpl_ResponseAdapter.EmailAlertsData.toJson(writer, customScalarAdapters, value.emailAlertsData)
        }
    }
}
