/*
 * Converts a StudentSchoolQuery JSON response to StudentSchoolQuery.Data and back. Data reads
 * "student" into a Student, which keeps a guid and an optional list of schools. Student reads its
 * two keys directly, so it uses an unbuffered obj() wrapper. Each school element is wrapped by
 * obj(true) because School first reads __typename, then rewinds the buffered object and lets the
 * SchoolData fragment adapter decode the same fields into schoolData. Null is allowed at three
 * levels: the student, the schools list and each list entry.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.StudentSchoolQuery
import com.galrator.webservices.v2.fragment.SchoolDataImpl_ResponseAdapter

public object StudentSchoolQuery_ResponseAdapter {
  public object Data : Adapter<StudentSchoolQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("student")

    override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StudentSchoolQuery.Data {
      var _student: StudentSchoolQuery.Student? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Plain obj() without buffering is enough because Student reads each key once and never
          // rewinds.
          0 -> _student = Student.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return StudentSchoolQuery.Data(
        student = _student
      )
    }

    override public fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StudentSchoolQuery.Data
    ) {
      writer.name("student")
      Student.obj().nullable().toJson(writer, customScalarAdapters,
          value.student)
    }
  }

  public object Student : Adapter<StudentSchoolQuery.Student> {
    /**
     * selectName returns the index in this list: 0 for guid, 1 for schools.
     */
    public val RESPONSE_NAMES: List<String> = listOf("guid", "schools")

    override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StudentSchoolQuery.Student {
      var _guid: String? = null
      var _schools: List<StudentSchoolQuery.School?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // guid may be absent or null; either way the Student is built with guid = null.
          0 -> _guid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Read the adapter chain from the inside out: each element is a buffered, nullable
          // School, and the list itself may be null. Example: [null, {...}] gives a two-element
          // list whose first entry is null.
          1 -> _schools = School.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return StudentSchoolQuery.Student(
        guid = _guid,
        schools = _schools
      )
    }

    override public fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StudentSchoolQuery.Student
    ) {
      writer.name("guid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.guid)
      writer.name("schools")
      School.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.schools)
    }
  }

  public object School : Adapter<StudentSchoolQuery.School> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StudentSchoolQuery.School {
      // Required: if the loop never sees "__typename", the !! below throws a NullPointerException.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment fields
      reader.rewind()
      // The rewind lets SchoolData read every key of the object from the beginning.
      val schoolData =
          SchoolDataImpl_ResponseAdapter.SchoolData.fromJson(reader, customScalarAdapters)
      return StudentSchoolQuery.School(
        __typename = __typename!!,
        schoolData = schoolData
      )
    }

    override public fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StudentSchoolQuery.School
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      SchoolDataImpl_ResponseAdapter.SchoolData.toJson(writer, customScalarAdapters,
          value.schoolData)
    }
  }
}
