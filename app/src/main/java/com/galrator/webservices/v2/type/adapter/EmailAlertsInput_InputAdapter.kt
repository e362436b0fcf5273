/*
 * Writes an EmailAlertsInput as the fields of a JSON object in a fixed order: primaryEmail, five
 * boolean switches, an integer frequency, an otherEmails string and the applyToAllStudents switch.
 * It writes names and values only, so a caller has to wrap it with obj() to open and close the
 * object, as UpdateEmailAlertsMutation_VariablesAdapter does. fromJson always throws
 * IllegalStateException.
 */
package com.galrator.webservices.v2.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.galrator.webservices.v2.type.EmailAlertsInput

object EmailAlertsInput_InputAdapter : Adapter<EmailAlertsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EmailAlertsInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EmailAlertsInput,
  ) {
    writer.name("primaryEmail")
    // Every field uses a non-null adapter, so every value must be set and none of them is left out
    // of the JSON.
    StringAdapter.toJson(writer, customScalarAdapters, value.primaryEmail)
    writer.name("gradeAndAtt")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.gradeAndAtt)
    writer.name("detailAssignments")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.detailAssignments)
    writer.name("detailAttendance")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.detailAttendance)
    writer.name("schoolAnnouncements")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.schoolAnnouncements)
    writer.name("balanceAlerts")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.balanceAlerts)
    writer.name("frequency")
    IntAdapter.toJson(writer, customScalarAdapters, value.frequency)
    writer.name("otherEmails")
    // otherEmails is written as one non-null string rather than as a list.
    StringAdapter.toJson(writer, customScalarAdapters, value.otherEmails)
    writer.name("applyToAllStudents")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.applyToAllStudents)
  }
}
