/*
 * Writes the email-alert update mutation's variables in order: first the student guid as a
 * non-null string, then emailData as a nested JSON object built by EmailAlertsInput_InputAdapter.
 * fromJson always throws IllegalStateException.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.UpdateEmailAlertsMutation
import com.galrator.webservices.v2.type.adapter.EmailAlertsInput_InputAdapter

object UpdateEmailAlertsMutation_VariablesAdapter : Adapter<UpdateEmailAlertsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateEmailAlertsMutation = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateEmailAlertsMutation,
  ) {
    writer.name("guid")
    StringAdapter.toJson(writer, customScalarAdapters, value.guid)
    writer.name("emailData")
    // obj() opens and closes the braces around the input adapter's fields; without it, those
    // fields would spill directly into the variables object.
    EmailAlertsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.emailData)
  }
}
