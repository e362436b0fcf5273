/*
 * Turns the email-alerts update mutation response into UpdateEmailAlertsMutation models and back.
 * Data reads the nullable "emailAlerts" object, buffered by obj(true). EmailAlerts reads its
 * "__typename" and then rewinds, so that EmailAlertsDataImpl_ResponseAdapter.EmailAlertsData can
 * parse the full object again into emailAlertsData. Serialising writes __typename first, then the
 * fragment's fields in the same object.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.UpdateEmailAlertsMutation
import com.galrator.webservices.v3.fragment.EmailAlertsDataImpl_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER",
        "UNUSED_VARIABLE", "WILDCARD_IMPORT", "unused")
object UpdateEmailAlertsMutation_ResponseAdapter {
  /**
   * @see [com.galrator.webservices.v3.UpdateEmailAlertsMutation.Data]
   */
  object Data : Adapter<UpdateEmailAlertsMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("emailAlerts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateEmailAlertsMutation.Data {
      var emailAlerts: UpdateEmailAlertsMutation.EmailAlerts? = null
      loop@ while (true) {
        when (reader!!.selectName(RESPONSE_NAMES)) {
          0 -> {
            // Buffering matters because EmailAlerts.fromJson calls rewind, which needs the object
            // held in memory. A JSON null skips EmailAlerts and leaves emailAlerts null.
            emailAlerts = EmailAlerts.obj(true).nullable().fromJson(reader,
                    customScalarAdapters)
          }
          else -> break@loop
        }
      }
      return UpdateEmailAlertsMutation.Data(
        emailAlerts = emailAlerts
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateEmailAlertsMutation.Data
    ) {
      writer!!.name("emailAlerts")
      EmailAlerts.obj(true).nullable().toJson(writer, customScalarAdapters, value!!.emailAlerts)
    }
  }

  /**
   * @see [com.galrator.webservices.v3.UpdateEmailAlertsMutation.EmailAlerts]
   */
  object EmailAlerts : Adapter<UpdateEmailAlertsMutation.EmailAlerts> {
    /**
     * Only __typename is listed, so the when below captures nothing else. The fragment fields are
     * parsed after the rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateEmailAlertsMutation.EmailAlerts {
      var __typename: String? = null
      loop@ while (true) {
        when (reader!!.selectName(RESPONSE_NAMES)) {
          0 -> {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          }
          else -> break@loop
        }
      }

      // Without this step, EmailAlertsData would start after the fields the loop above already
      // consumed.
      reader.rewind()
      val emailAlertsData = EmailAlertsDataImpl_ResponseAdapter.EmailAlertsData.fromJson(reader,
          customScalarAdapters)

      // __typename!! throws NullPointerException when the response object lacked "__typename".
      return UpdateEmailAlertsMutation.EmailAlerts(
        __typename = __typename!!,
        emailAlertsData = emailAlertsData
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateEmailAlertsMutation.EmailAlerts
    ) {
      writer!!.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value!!.__typename)

      // The fragment's fields are added to the same object after __typename, since no beginObject
      // call opens another one.
      EmailAlertsDataImpl_ResponseAdapter.EmailAlertsData.toJson(writer, customScalarAdapters,
        value.emailAlertsData)
    }
  }
}
