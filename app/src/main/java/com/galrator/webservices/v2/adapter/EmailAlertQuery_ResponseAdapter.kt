/*
 * Maps an emailAlerts query response to EmailAlertQuery objects and back. Data reads the
 * emailAlerts key through EmailAlerts wrapped in obj(true), which buffers that object. EmailAlerts
 * scans it once for __typename, rewinds, and has the EmailAlertsData fragment adapter read it a
 * second time. The result pairs the typename with the fragment.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.EmailAlertQuery
import com.galrator.webservices.v2.fragment.EmailAlertsDataImpl_ResponseAdapter

public object EmailAlertQuery_ResponseAdapter {
  public object Data : Adapter<EmailAlertQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("emailAlerts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EmailAlertQuery.Data {
      var emailAlerts: EmailAlertQuery.EmailAlerts? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffering via obj(true) is what makes reader.rewind() in EmailAlerts.fromJson
          // possible; nullable() turns a JSON null into a null emailAlerts.
          0 -> emailAlerts = EmailAlerts.obj(true).nullable().fromJson(reader,
              customScalarAdapters)

          else -> break
        }
      }
      return EmailAlertQuery.Data(
        emailAlerts = emailAlerts
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: EmailAlertQuery.Data
    ) {
      writer.name("emailAlerts")
      EmailAlerts.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.emailAlerts)
    }
  }

  public object EmailAlerts : Adapter<EmailAlertQuery.EmailAlerts> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): EmailAlertQuery.EmailAlerts {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The loop ends on the first selectName result other than 0.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // Go back to the object's first key so the fragment adapter parses the whole object, not
      // just what is left after the typename scan.
      reader.rewind()
      val _fragment = EmailAlertsDataImpl_ResponseAdapter.EmailAlertsData.fromJson(reader, customScalarAdapters)

      // The !! fails with NullPointerException when __typename was never read.
      return EmailAlertQuery.EmailAlerts(__typename!!, _fragment)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: EmailAlertQuery.EmailAlerts
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      EmailAlertsDataImpl_ResponseAdapter.EmailAlertsData.toJson(writer, customScalarAdapters, value.emailAlertsData)
    }
  }
}
