/*
 * Reads and writes the AttendanceMarkData fragment as JSON through an Apollo Adapter. fromJson
 * takes guid, attendanceLabel, dateMarked and absentValue from an object the caller has already
 * opened, matching names by their index in RESPONSE_NAMES, and then builds the data class. toJson
 * writes the four fields in that same order without opening or closing the object. guid is
 * mandatory, while the other three stay null when missing.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AttendanceMarkDataImpl_ResponseAdapter {
  object AttendanceMarkData : Adapter<com.galrator.webservices.v3.fragment.AttendanceMarkData> {
    val RESPONSE_NAMES: List<String> = listOf(
      "guid",
      "attendanceLabel",
      "dateMarked",
      "absentValue"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.AttendanceMarkData {
      var guid: String? = null
      var attendanceLabel: String? = null
      var dateMarked: String? = null
      var absentValue: Boolean? = null
      // Stops at the first selectName result outside 0 to 3. For example,
      // {"guid":"m7","absentValue":true} gives 0, then 3, then stops, so attendanceLabel and
      // dateMarked stay null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> guid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> attendanceLabel = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          2 -> dateMarked = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> absentValue = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws a NullPointerException when no guid arrived, because guid!! forces the only
      // non-null field.
      return com.galrator.webservices.v3.fragment.AttendanceMarkData(
        guid = guid!!,
        attendanceLabel = attendanceLabel,
        dateMarked = dateMarked,
        absentValue = absentValue
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v3.fragment.AttendanceMarkData
    ) {
      writer.name("guid")
      StringAdapter.toJson(writer, customScalarAdapters, value.guid)
      writer.name("attendanceLabel")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.attendanceLabel)
      writer.name("dateMarked")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dateMarked)
      writer.name("absentValue")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.absentValue)
    }
  }
}
