/*
 * Serializes an EmailAlertsInputType into JSON for an Apollo GraphQL request. Each of its nine
 * fields is written as a name followed by a value through Apollo's built-in scalar adapters.
 * Reading is refused, so the type can only be sent, never parsed back.
 */
package com.galrator.webservices.v3.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.galrator.webservices.v3.type.EmailAlertsInputType

object EmailAlertsInputType_InputAdapter : Adapter<EmailAlertsInputType> {
  /**
   * Any attempt to parse this type from a response throws IllegalStateException instead of
   * returning a value.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EmailAlertsInputType = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EmailAlertsInputType,
  ) {
    // Only name/value pairs are written here, so the caller must open the enclosing JSON object
    // before this call and close it afterwards; every field is written on each call, with none
    // skipped.
    writer.name("primaryEmail")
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
    // frequency is the only integer field; the two email fields are strings and the other six are
    // booleans.
    IntAdapter.toJson(writer, customScalarAdapters, value.frequency)
    writer.name("otherEmails")
    StringAdapter.toJson(writer, customScalarAdapters, value.otherEmails)
    writer.name("applyToAllStudents")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.applyToAllStudents)
  }
}
