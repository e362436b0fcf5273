/*
 * Converts a StudentPhotoQuery JSON response to StudentPhotoQuery.Data and back. Data reads the
 * "studentPhoto" key and passes it to StudentPhoto through a buffered, nullable object wrapper, so
 * a JSON null gives a null studentPhoto. StudentPhoto takes __typename on a first pass, rewinds
 * the buffered object, and then lets the StudentPhotoData fragment adapter read it again to build
 * studentPhotoData. On output, __typename is written first and the fragment adds its fields to the
 * same JSON object.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.StudentPhotoQuery
import com.galrator.webservices.v2.fragment.StudentPhotoDataImpl_ResponseAdapter

public object StudentPhotoQuery_ResponseAdapter {
  public object Data : Adapter<StudentPhotoQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("studentPhoto")

    override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StudentPhotoQuery.Data {
      // Left null when "studentPhoto" is absent, so the result is the same as for an explicit
      // null.
      var _studentPhoto: StudentPhotoQuery.StudentPhoto? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _studentPhoto = StudentPhoto.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return StudentPhotoQuery.Data(
        studentPhoto = _studentPhoto
      )
    }

    override public fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StudentPhotoQuery.Data
    ) {
      writer.name("studentPhoto")
      StudentPhoto.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.studentPhoto)
    }
  }

  public object StudentPhoto : Adapter<StudentPhotoQuery.StudentPhoto> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StudentPhotoQuery.StudentPhoto {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter does not accept a JSON null, so a null __typename fails here rather than
          // at the !! below.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment fields
      reader.rewind()
      val studentPhotoData =
          StudentPhotoDataImpl_ResponseAdapter.StudentPhotoData.fromJson(reader,
          customScalarAdapters)
      return StudentPhotoQuery.StudentPhoto(
        __typename = __typename!!,
        studentPhotoData = studentPhotoData
      )
    }

    override public fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StudentPhotoQuery.StudentPhoto
    ) {
      // The object braces come from the obj(true) wrapper in Data.toJson, so only field names and
      // values are written here.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      StudentPhotoDataImpl_ResponseAdapter.StudentPhotoData.toJson(writer, customScalarAdapters,
          value.studentPhotoData)
    }
  }
}
