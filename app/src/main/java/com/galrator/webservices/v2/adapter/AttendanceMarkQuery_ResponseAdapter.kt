/*
 * Reads and writes the JSON of an attendanceMark response. Data takes the attendanceMark key and
 * passes its object to AttendanceMark. AttendanceMark reads __typename, rewinds to the object's
 * start and lets the AttendanceMarkData fragment adapter read the same object again. Writing
 * mirrors this: __typename first, then the fragment's fields into the same object.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.AttendanceMarkQuery
import com.galrator.webservices.v2.fragment.AttendanceMarkDataImpl_ResponseAdapter

public object AttendanceMarkQuery_ResponseAdapter {
  public object AttendanceMark : Adapter<AttendanceMarkQuery.AttendanceMark> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): AttendanceMarkQuery.AttendanceMark {
      var __typename: String? = null
      while (true) {
        // Any result but 0 ends the loop; fields not matched here are read by the fragment adapter
        // after the rewind.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      reader.rewind()
      val _fragment = AttendanceMarkDataImpl_ResponseAdapter.AttendanceMarkData.fromJson(reader, customScalarAdapters)

      // Throws NullPointerException if the object had no __typename.
      return AttendanceMarkQuery.AttendanceMark(__typename!!, _fragment)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AttendanceMarkQuery.AttendanceMark
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      AttendanceMarkDataImpl_ResponseAdapter.AttendanceMarkData.toJson(writer, customScalarAdapters, value.attendanceMarkData)
    }
  }

  public object Data : Adapter<AttendanceMarkQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("attendanceMark")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AttendanceMarkQuery.Data {
      var attendanceMark: AttendanceMarkQuery.AttendanceMark? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the object so the rewind in AttendanceMark.fromJson can work; a JSON
          // null or a missing key leaves attendanceMark null.
          0 -> attendanceMark = AttendanceMark.obj(true).nullable().fromJson(reader,
              customScalarAdapters)

          else -> break
        }
      }
      return AttendanceMarkQuery.Data(
        attendanceMark = attendanceMark
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AttendanceMarkQuery.Data
    ) {
      writer.name("attendanceMark")
      // nullable() writes a JSON null when attendanceMark is null instead of calling
      // AttendanceMark.toJson.
      AttendanceMark.obj(true).nullable().toJson(writer, customScalarAdapters, value.attendanceMark)
    }
  }
}
