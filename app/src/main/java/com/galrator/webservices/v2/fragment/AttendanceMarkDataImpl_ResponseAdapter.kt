/*
 * Turns an attendance mark object into AttendanceMarkData and back. fromJson reads up to four
 * fields, by their index in RESPONSE_NAMES, into nullable locals and builds the model after the
 * loop. toJson writes the same four keys in the same order, nulls included, as bare name/value
 * pairs inside an object the caller opened.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AttendanceMarkDataImpl_ResponseAdapter {
  object AttendanceMarkData : Adapter<com.galrator.webservices.v2.fragment.AttendanceMarkData> {
    /**
     * Positions 0 to 3 here are the branch numbers in fromJson, so the list and the branches must
     * change together.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "guid",
      "attendanceLabel",
      "dateMarked",
      "absentValue"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v2.fragment.AttendanceMarkData {
      var guid: String? = null
      var attendanceLabel: String? = null
      var dateMarked: String? = null
      var absentValue: Boolean? = null

      // Read fields until selectName reports no further match
      while(true) {
        // Example: {"absentValue":true} gives index 3. A later index the when does not list ends
        // the loop, yielding absentValue true with guid, attendanceLabel and dateMarked left null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> guid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> attendanceLabel = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> dateMarked = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> absentValue = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.galrator.webservices.v2.fragment.AttendanceMarkData(
        guid = guid,
        attendanceLabel = attendanceLabel,
        dateMarked = dateMarked,
        absentValue = absentValue
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.galrator.webservices.v2.fragment.AttendanceMarkData
    ) {
      // Keys are written without opening or closing an object, and every value is written even
      // when null.
      writer.name("guid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.guid)
      writer.name("attendanceLabel")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.attendanceLabel)
      writer.name("dateMarked")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dateMarked)
      writer.name("absentValue")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.absentValue)
    }
  }
}
