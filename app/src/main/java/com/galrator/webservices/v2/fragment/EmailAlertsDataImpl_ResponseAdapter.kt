/*
 * Converts EmailAlertsData to and from JSON. fromJson reads each name the reader offers, picks a
 * typed adapter by the name's index in RESPONSE_NAMES, and collects nine nullable locals before
 * building the object. toJson writes the nine names back in that same order. Strings, booleans and
 * the single integer each go through their own nullable adapter, so a JSON null becomes a Kotlin
 * null and back again. Neither method opens or closes the JSON object, so the caller must wrap
 * each call in it.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EmailAlertsDataImpl_ResponseAdapter {
  object EmailAlertsData : Adapter<com.galrator.webservices.v2.fragment.EmailAlertsData> {
    /**
     * Index order here is the contract with the when branches below: index 7 must stay frequency,
     * read as an Int, and index 8 must stay otherEmails. Inserting a name shifts every later
     * index.
     */
    val RESPONSE_NAMES: List<String> = listOf("guid", "primaryEmail", "gradeAndAtt", "detailAssignments", "detailAttendance", "schoolAnnouncements", "balanceAlerts", "frequency", "otherEmails")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v2.fragment.EmailAlertsData {
      // Each local starts as null, so any field the input leaves out stays null in the result.
      var _guid: String? = null
      var _primaryEmail: String? = null
      var _gradeAndAtt: Boolean? = null
      var _detailAssignments: Boolean? = null
      var _detailAttendance: Boolean? = null
      var _schoolAnnouncements: Boolean? = null
      var _balanceAlerts: Boolean? = null
      var _frequency: Int? = null
      var _otherEmails: String? = null
      // The loop ends as soon as selectName returns a value outside 0 to 8, which is the loop's
      // only break.
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _guid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _primaryEmail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _gradeAndAtt =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> _detailAssignments =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _detailAttendance =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _schoolAnnouncements =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _balanceAlerts =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> _frequency = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> _otherEmails = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The constructor takes named arguments, so this call does not depend on the order of
      // RESPONSE_NAMES.
      return com.galrator.webservices.v2.fragment.EmailAlertsData(
        guid = _guid,
        primaryEmail = _primaryEmail,
        gradeAndAtt = _gradeAndAtt,
        detailAssignments = _detailAssignments,
        detailAttendance = _detailAttendance,
        schoolAnnouncements = _schoolAnnouncements,
        balanceAlerts = _balanceAlerts,
        frequency = _frequency,
        otherEmails = _otherEmails
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v2.fragment.EmailAlertsData
    ) {
      // Every name is written even when its value is null, so the output always carries all nine
      // keys, each holding a value or an explicit null.
      writer.name("guid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.guid)
      writer.name("primaryEmail")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryEmail)
      writer.name("gradeAndAtt")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.gradeAndAtt)
      writer.name("detailAssignments")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.detailAssignments)
      writer.name("detailAttendance")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.detailAttendance)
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
