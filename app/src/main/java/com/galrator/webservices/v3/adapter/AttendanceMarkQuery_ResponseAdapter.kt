/*
 * Converts the JSON response of AttendanceMarkQuery into its Kotlin model and back. Data reads the
 * optional "attendanceMark" object through a buffered obj adapter and passes it to AttendanceMark.
 * AttendanceMark takes only "__typename", rewinds the buffered object and hands it to the
 * attendance mark fragment adapter, which reads it again from the first key. toJson reverses this
 * by writing "__typename" and then the fragment's keys into one object.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.AttendanceMarkQuery
import com.galrator.webservices.v3.fragment.AttendanceMarkDataImpl_ResponseAdapter

/**
 * The response adapters are used to read GraphQL operations data from a JSON representation.
 */
object AttendanceMarkQuery_ResponseAdapter {

  object Data : Adapter<AttendanceMarkQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("attendanceMark")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AttendanceMarkQuery.Data {
      // Remains null when the response has no "attendanceMark" key or that key holds JSON null.
      var _attendanceMark: AttendanceMarkQuery.AttendanceMark? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the object in memory, which AttendanceMark's rewind relies on.
          0 -> _attendanceMark = AttendanceMark.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AttendanceMarkQuery.Data(
        attendanceMark = _attendanceMark
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AttendanceMarkQuery.Data) {
      writer.name("attendanceMark")
      AttendanceMark.obj(true).nullable().toJson(writer, customScalarAdapters, value.attendanceMark)
    }
  }

  object AttendanceMark : Adapter<AttendanceMarkQuery.AttendanceMark> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AttendanceMarkQuery.AttendanceMark {
      var _attendanceMark__typename: String? = null

      while (true) {
        // Index 0 is the only listed key; any other result from selectName ends the read.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _attendanceMark__typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Puts the reader back at the start of the buffered object so the fragment adapter reads all
      // of its keys again.
      reader.rewind()
      val attendanceMarkData = AttendanceMarkDataImpl_ResponseAdapter.AttendanceMarkData.fromJson(reader, customScalarAdapters)

      // A missing "__typename" makes `!!` throw NullPointerException instead of building the
      // model.
      return AttendanceMarkQuery.AttendanceMark(
        __typename = _attendanceMark__typename!!,
        attendanceMarkData = attendanceMarkData
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AttendanceMarkQuery.AttendanceMark) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Adds the fragment's keys to the same JSON object, after "__typename".
      AttendanceMarkDataImpl_ResponseAdapter.AttendanceMarkData.toJson(writer, customScalarAdapters, value.attendanceMarkData)
    }
  }
}
