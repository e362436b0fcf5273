/*
 * Converts the studentPhoto query response between JSON and the StudentPhotoQuery models. Data
 * reads the top-level "studentPhoto" object and hands it to StudentPhoto, which reads one "image"
 * string. Either level may be null. Each fromJson loop ends at the first selectName result other
 * than 0, so a field that never appears stays null. toJson writes the same fields in the same
 * order.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.StudentPhotoQuery

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER",
        "UNUSED_VARIABLE", "WILDCARD_IMPORT", "unused")
object StudentPhotoQuery_ResponseAdapter {
  /**
   * @see [com.galrator.webservices.v3.StudentPhotoQuery.Data]
   */
  object Data : Adapter<StudentPhotoQuery.Data> {
    /**
     * The position in this list is the number selectName returns, so 0 in the when below means
     * "studentPhoto".
     */
    val RESPONSE_NAMES: List<String> = listOf("studentPhoto")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StudentPhotoQuery.Data {
      var studentPhoto: StudentPhotoQuery.StudentPhoto? = null
      loop@ while (true) {
        when (reader!!.selectName(RESPONSE_NAMES)) {
          0 -> {
            // obj() consumes the braces of the nested object around StudentPhoto's fields.
            // nullable() turns a JSON null into a null studentPhoto without calling StudentPhoto.
            studentPhoto = StudentPhoto.obj().nullable().fromJson(reader,
                    customScalarAdapters)
          }
          else -> break@loop
        }
      }
      return StudentPhotoQuery.Data(
        studentPhoto = studentPhoto
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StudentPhotoQuery.Data
    ) {
      writer!!.name("studentPhoto")
      StudentPhoto.obj().nullable()
          .toJson(writer, customScalarAdapters, value!!.studentPhoto)
    }
  }

  /**
   * @see [com.galrator.webservices.v3.StudentPhotoQuery.StudentPhoto]
   */
  object StudentPhoto : Adapter<StudentPhotoQuery.StudentPhoto> {
    val RESPONSE_NAMES: List<String> = listOf("image")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StudentPhotoQuery.StudentPhoto {
      var image: String? = null
      loop@ while (true) {
        when (reader!!.selectName(RESPONSE_NAMES)) {
          0 -> {
            // NullableStringAdapter accepts a JSON null, so image can be null even when the field
            // is present.
            image = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          }
          else -> break@loop
        }
      }
      return StudentPhotoQuery.StudentPhoto(
        image = image
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StudentPhotoQuery.StudentPhoto
    ) {
      // Only the name and value are written here; the braces come from the obj() wrapper used in
      // Data.toJson.
      writer!!.name("image")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value!!.image)
    }
  }
}
