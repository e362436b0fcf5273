/*
 * Maps JSON to EmailAlertsData and back. fromJson loops over the object's names, sends each one to
 * the scalar adapter for that field, and then assembles the data object. toJson writes all nine
 * fields in list order. Only guid is required: it uses the non-nullable StringAdapter, while every
 * other field goes through a nullable adapter, so those fields may be missing or null.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Apollo GraphQL v3 response adapter for the EmailAlertsData fragment
 */
public object EmailAlertsDataImpl_ResponseAdapter {
  public object EmailAlertsData :
      Adapter<com.galrator.webservices.v3.fragment.EmailAlertsData> {
    /**
     * The index of each name here is what selectName returns, so the branch numbers 0 to 8 in
     * fromJson must stay aligned with this order. For example, a "frequency" key yields 7 and is
     * read as an Int.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "guid",
      "primaryEmail",
      "gradeAndAtt",
      "detailAssignments",
      "detailAttendance",
      "schoolAnnouncements",
      "balanceAlerts",
      "frequency",
      "otherEmails",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.EmailAlertsData {
      // guid is held as nullable only while reading, because it may not have been seen yet. It is
      // asserted non-null when the object is built.
      var guid: String? = null
      var primaryEmail: String? = null
      var gradeAndAtt: Boolean? = null
      var detailAssignments: Boolean? = null
      var detailAttendance: Boolean? = null
      var schoolAnnouncements: Boolean? = null
      var balanceAlerts: Boolean? = null
      var frequency: Int? = null
      var otherEmails: String? = null
      // Keys may arrive in any order. A name read twice keeps its last value, and any selectName
      // result outside 0..8 stops the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> guid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> primaryEmail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> gradeAndAtt = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> detailAssignments =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> detailAttendance =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> schoolAnnouncements =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> balanceAlerts = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> frequency = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> otherEmails = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If no guid field was read, guid!! throws a NullPointerException. A response lacking guid
      // therefore fails here rather than producing a partial object.
      return com.galrator.webservices.v3.fragment.EmailAlertsData(
        guid = guid!!,
        primaryEmail = primaryEmail,
        gradeAndAtt = gradeAndAtt,
        detailAssignments = detailAssignments,
        detailAttendance = detailAttendance,
        schoolAnnouncements = schoolAnnouncements,
        balanceAlerts = balanceAlerts,
        frequency = frequency,
        otherEmails = otherEmails,
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v3.fragment.EmailAlertsData,
    ) {
      // Writes names and values only, without opening or closing an object, so the caller must
      // wrap this in the enclosing object. A null field still gets its name written and is passed
      // to its nullable adapter.
      writer.name("guid")
      StringAdapter.toJson(writer, customScalarAdapters, value.guid)
      writer.name("primaryEmail")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryEmail)
      writer.name("gradeAndAtt")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.gradeAndAtt)
      writer.name("detailAssignments")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.detailAssignments)
      writer.name("detailAttendance")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.detailAttendance)
      writer.name("schoolAnnouncements")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.schoolAnnouncements)
      writer.name("balanceAlerts")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.balanceAlerts)
      writer.name("frequency")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.frequency)
      writer.name("otherEmails")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.otherEmails)
    }
  }
}
