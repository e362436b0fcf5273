/*
 * Maps the student-schools query response to and from the StudentSchoolQuery models. Data reads a
 * nullable "student" object through Student. Student reads a required "guid" and an optional list
 * of schools, and any entry in that list may be null. School records "__typename", then rewinds
 * the reader so that SchoolDataImpl_ResponseAdapter.SchoolData parses the same JSON object again.
 * One object therefore feeds two adapters, and toJson writes __typename and then the fragment's
 * fields into that one object.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.StudentSchoolQuery
import com.galrator.webservices.v3.fragment.SchoolDataImpl_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER",
        "UNUSED_VARIABLE", "WILDCARD_IMPORT", "unused")
object StudentSchoolQuery_ResponseAdapter {
  /**
   * @see [com.galrator.webservices.v3.StudentSchoolQuery.Data]
   */
  object Data : Adapter<StudentSchoolQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("student")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StudentSchoolQuery.Data {
      var student: StudentSchoolQuery.Student? = null
      loop@ while (true) {
        when (reader!!.selectName(RESPONSE_NAMES)) {
          0 -> {
            student = Student.obj().nullable().fromJson(reader, customScalarAdapters)
          }
          else -> break@loop
        }
      }
      return StudentSchoolQuery.Data(
        student = student
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StudentSchoolQuery.Data
    ) {
      writer!!.name("student")
      Student.obj().nullable().toJson(writer, customScalarAdapters, value!!.student)
    }
  }

  /**
   * @see [com.galrator.webservices.v3.StudentSchoolQuery.Student]
   */
  object Student : Adapter<StudentSchoolQuery.Student> {
    val RESPONSE_NAMES: List<String> = listOf("guid", "schools")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StudentSchoolQuery.Student {
      var guid: String? = null
      var schools: List<StudentSchoolQuery.School?>? = null
      loop@ while (true) {
        when (reader!!.selectName(RESPONSE_NAMES)) {
          0 -> {
            guid = StringAdapter.fromJson(reader, customScalarAdapters)
          }
          1 -> {
            // The wrappers apply from the inside out. School.obj(true) reads one buffered object,
            // nullable() allows a null entry, list() reads the array, and the outer nullable()
            // allows "schools": null. For example, [{...}, null] yields two elements, the second
            // null. Buffering is needed because School.fromJson rewinds.
            schools = School.obj(true).nullable().list().nullable().fromJson(reader,
                    customScalarAdapters)
          }
          else -> break@loop
        }
      }
      // guid!! throws NullPointerException when the object had no "guid", because the loop leaves
      // guid null. schools gets no such check.
      return StudentSchoolQuery.Student(
        guid = guid!!,
        schools = schools
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StudentSchoolQuery.Student
    ) {
      writer!!.name("guid")
      StringAdapter.toJson(writer, customScalarAdapters, value!!.guid)
      writer.name("schools")
      School.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.schools)
    }
  }

  /**
   * @see [com.galrator.webservices.v3.StudentSchoolQuery.School]
   */
  object School : Adapter<StudentSchoolQuery.School> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StudentSchoolQuery.School {
      var __typename: String? = null
      loop@ while (true) {
        when (reader!!.selectName(RESPONSE_NAMES)) {
          0 -> {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          }
          else -> break@loop
        }
      }

      // Moves back to the start of this object so the fragment adapter can read every field. This
      // relies on the buffering from obj(true) in Student.
      reader.rewind()
      val schoolData = SchoolDataImpl_ResponseAdapter.SchoolData.fromJson(reader,
          customScalarAdapters)

      // __typename!! makes a school object without "__typename" fail the whole parse.
      return StudentSchoolQuery.School(
        __typename = __typename!!,
        schoolData = schoolData
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StudentSchoolQuery.School
    ) {
      writer!!.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value!!.__typename)

      // No new object is opened, so the fragment's fields follow __typename inside the same
      // braces.
      SchoolDataImpl_ResponseAdapter.SchoolData.toJson(writer, customScalarAdapters,
        value.schoolData)
    }
  }
}
