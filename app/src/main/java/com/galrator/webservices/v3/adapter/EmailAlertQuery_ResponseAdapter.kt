/*
 * Converts the JSON response of EmailAlertQuery to and from its Kotlin model through Apollo's
 * Adapter interface. Data reads the top-level emailAlerts field and passes the nested object to
 * EmailAlerts. That object is wrapped in obj(true) so it is buffered and can be rewound, and in
 * nullable() so a JSON null becomes a null property. EmailAlerts reads __typename, rewinds, and
 * lets the EmailAlertsData fragment adapter read the same object again.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.EmailAlertQuery
import com.galrator.webservices.v3.fragment.EmailAlertsDataImpl_ResponseAdapter

public object EmailAlertQuery_ResponseAdapter {
  public object Data : Adapter<EmailAlertQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("emailAlerts")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmailAlertQuery.Data {
      var _emailAlerts: EmailAlertQuery.EmailAlerts? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Index 0 is the emailAlerts key, and any other result ends the loop, so a response
          // without that key leaves the field null; for example, {} gives Data(emailAlerts =
          // null).
          0 -> _emailAlerts = EmailAlerts.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EmailAlertQuery.Data(
        emailAlerts = _emailAlerts
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: EmailAlertQuery.Data) {
      writer.name("emailAlerts")
      EmailAlerts.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.emailAlerts)
    }
  }

  public object EmailAlerts : Adapter<EmailAlertQuery.EmailAlerts> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmailAlertQuery.EmailAlerts {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment's fields
      reader.rewind()
      // The fragment adapter starts from the rewound object start, which works only because Data
      // read this object with obj(true).
      val emailAlertsData = EmailAlertsDataImpl_ResponseAdapter.EmailAlertsData.fromJson(reader, customScalarAdapters)
      // The !! below throws NullPointerException when the object carries no __typename.
      return EmailAlertQuery.EmailAlerts(
        __typename = __typename!!,
        emailAlertsData = emailAlertsData
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: EmailAlertQuery.EmailAlerts) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      EmailAlertsDataImpl_ResponseAdapter.EmailAlertsData.toJson(writer, customScalarAdapters,
          value.emailAlertsData)
    }
  }
}
