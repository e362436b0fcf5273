/*
 * Converts the first-level students query response between JSON and AllStudentsFirstLevelQuery
 * objects. Data reads a nullable list of nullable Student objects. Student takes only __typename
 * itself, then rewinds and passes the same object to the StudentData fragment adapter for its
 * remaining fields. Writing goes the other way, emitting __typename and then the fragment's fields
 * into one JSON object per student.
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
import com.galrator.webservices.v3.AllStudentsFirstLevelQuery
import com.galrator.webservices.v3.fragment.StudentDataImpl_ResponseAdapter

object AllStudentsFirstLevelQuery_ResponseAdapter {
  object Data : Adapter<AllStudentsFirstLevelQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "students",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllStudentsFirstLevelQuery.Data {
      var _students: List<AllStudentsFirstLevelQuery.Student?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each student object so Student.fromJson can rewind it. A JSON null
          // array gives a null list and a null entry stays null, so [{...}, null] gives two items
          // with the second null.
          0 -> _students = Student.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AllStudentsFirstLevelQuery.Data(
        students = _students
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: AllStudentsFirstLevelQuery.Data) {
      writer.name("students")
      Student.obj(true).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.students)
    }
  }

  object Student : Adapter<AllStudentsFirstLevelQuery.Student> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllStudentsFirstLevelQuery.Student {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without this rewind, the reader would sit at the end of the object and StudentData would
      // find none of its fields.
      reader.rewind()
      val __studentData = StudentDataImpl_ResponseAdapter.StudentData.fromJson(reader,
          customScalarAdapters)
      // If __typename never appeared, the !! throws here and the whole parse fails.
      return AllStudentsFirstLevelQuery.Student(
        __typename = __typename!!,
        studentData = __studentData
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: AllStudentsFirstLevelQuery.Student) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      StudentDataImpl_ResponseAdapter.StudentData.toJson(writer, customScalarAdapters, value.studentData)
    }
  }
}
