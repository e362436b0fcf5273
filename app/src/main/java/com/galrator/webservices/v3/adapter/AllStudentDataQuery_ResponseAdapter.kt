/*
 * Converts the all-student-data query's response between JSON and AllStudentDataQuery objects.
 * Data reads an optional student. Student reads __typename and a nullable list of nullable
 * sections, and Section reads __typename alone. Student and Section each rewind after reading
 * their own fields and let the StudentData or SectionData fragment adapter parse the same object
 * again, so each result combines the query's own fields with the fragment's. Both are read through
 * obj(true), which buffers them so that rewind is possible.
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
import com.galrator.webservices.v3.AllStudentDataQuery
import com.galrator.webservices.v3.fragment.SectionDataImpl_ResponseAdapter
import com.galrator.webservices.v3.fragment.StudentDataImpl_ResponseAdapter

object AllStudentDataQuery_ResponseAdapter {
  object Data : Adapter<AllStudentDataQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "student",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllStudentDataQuery.Data {
      var _student: AllStudentDataQuery.Student? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for student gives null here rather than an error; a missing student key
          // also leaves it null.
          0 -> _student = Student.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return AllStudentDataQuery.Data(
        student = _student
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: AllStudentDataQuery.Data) {
      writer.name("student")
      Student.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.student)
    }
  }

  object Section : Adapter<AllStudentDataQuery.Section> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllStudentDataQuery.Section {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Going back to the start of the object lets SectionData read the fields that the loop above
      // skipped as unknown.
      reader.rewind()
      val __sectionData = SectionDataImpl_ResponseAdapter.SectionData.fromJson(reader,
          customScalarAdapters)
      // Throws NullPointerException when __typename was absent, because Section requires it.
      return AllStudentDataQuery.Section(
        __typename = __typename!!,
        sectionData = __sectionData
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: AllStudentDataQuery.Section) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      SectionDataImpl_ResponseAdapter.SectionData.toJson(writer, customScalarAdapters, value.sectionData)
    }
  }

  object Student : Adapter<AllStudentDataQuery.Student> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "sections",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllStudentDataQuery.Student {
      var __typename: String? = null
      var sections: List<AllStudentDataQuery.Section?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // The adapters apply from the outside in: a JSON null gives a null list, and each
          // element may itself be null. Each non-null element is buffered and parsed by Section,
          // so [null, {...}] becomes a two-item list whose first item is null.
          1 -> sections = Section.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The loop has already read the sections array once. After rewinding, StudentData reads the
      // same buffered fields again for its own selection.
      reader.rewind()
      val __studentData = StudentDataImpl_ResponseAdapter.StudentData.fromJson(reader,
          customScalarAdapters)
      return AllStudentDataQuery.Student(
        __typename = __typename!!,
        sections = sections,
        studentData = __studentData
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: AllStudentDataQuery.Student) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("sections")
      Section.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.sections)
      StudentDataImpl_ResponseAdapter.StudentData.toJson(writer, customScalarAdapters, value.studentData)
    }
  }
}
