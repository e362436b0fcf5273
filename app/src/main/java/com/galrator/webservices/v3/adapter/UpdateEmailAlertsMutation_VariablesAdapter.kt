/*
 * Writes the two variables of UpdateEmailAlertsMutation into a GraphQL request: "guid" as a plain
 * string, then "emailData" as a nested object. The outer object is left to the caller, and
 * fromJson always throws because the variables are only sent.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.UpdateEmailAlertsMutation
import com.galrator.webservices.v3.type.adapter.EmailAlertsInputType_InputAdapter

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
    // obj() wraps the input-type adapter so that it writes begin and end object around the fields,
    // because EmailAlertsInputType_InputAdapter on its own emits bare fields, just as this adapter
    // does.
    EmailAlertsInputType_InputAdapter.obj().toJson(writer, customScalarAdapters, value.emailData)
  }
}
