/*
 * Converts the JSON response of AllStudentsQuery into its Kotlin model and back. Data reads the
 * top-level "students" array and hands each element to Student, which in turn hands each
 * "sections" element to Section. Student and Section read only the keys they list, then rewind the
 * buffered object so the student and section fragment adapters can read that same object again
 * from its start. When writing, each adapter emits its own keys first and then lets the fragment
 * adapter add its keys to the same JSON object.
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
import com.galrator.webservices.v3.AllStudentsQuery
import com.galrator.webservices.v3.fragment.SectionDataImpl_ResponseAdapter
import com.galrator.webservices.v3.fragment.StudentDataImpl_ResponseAdapter

/**
 * The response adapters are used to read GraphQL operations data from a JSON representation.
 */
object AllStudentsQuery_ResponseAdapter {

  object Data : Adapter<AllStudentsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("students")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllStudentsQuery.Data {
      // Stays null if the response has no "students" key, so Data then holds null.
      var _students: List<AllStudentsQuery.Student?>? = null

      // selectName gives the index in RESPONSE_NAMES of the next matching key; any other result
      // ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The chain yields a nullable list of nullable elements: `"students": null` gives null,
          // and `[null, {...}]` gives a two-item list whose first item is null. obj(true) buffers
          // each element so Student can rewind it.
          0 -> _students = Student.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AllStudentsQuery.Data(
        students = _students
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllStudentsQuery.Data) {
      writer.name("students")
      // Uses the same adapter chain as reading, so a null list or null elements are written back
      // as JSON null.
      Student.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.students)
    }
  }

  object Student : Adapter<AllStudentsQuery.Student> {
    val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
    "sections"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllStudentsQuery.Student {
      var _students__typename: String? = null
      // Stays null if the object has no "sections" key.
      var _students_sections: List<AllStudentsQuery.Section?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Required: the `!!` below throws NullPointerException when no "__typename" was read.
          0 -> _students__typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // Each section is buffered with obj(true) for the same reason as the students, because
          // Section rewinds it.
          1 -> _students_sections = Section.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Going back to the object's first key works only because the caller wrapped this element in
      // obj(true); the fragment adapter then reads the whole object again.
      reader.rewind()
      val studentData = StudentDataImpl_ResponseAdapter.StudentData.fromJson(reader, customScalarAdapters)

      return AllStudentsQuery.Student(
        __typename = _students__typename!!,
        sections = _students_sections,
        studentData = studentData
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllStudentsQuery.Student) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("sections")
      Section.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.sections)
      // No name call comes first here: the fragment adapter writes its own keys into the object
      // that the caller's obj adapter opened, after "__typename" and "sections".
      StudentDataImpl_ResponseAdapter.StudentData.toJson(writer, customScalarAdapters, value.studentData)
    }
  }

  object Section : Adapter<AllStudentsQuery.Section> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllStudentsQuery.Section {
      var _sections__typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _sections__typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Same rewind as in Student, so the section fragment adapter reads the full section object
      // from its first key.
      reader.rewind()
      val sectionData = SectionDataImpl_ResponseAdapter.SectionData.fromJson(reader, customScalarAdapters)

      return AllStudentsQuery.Section(
        __typename = _sections__typename!!,
        sectionData = sectionData
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllStudentsQuery.Section) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Appends the fragment's keys after "__typename" inside the same object.
      SectionDataImpl_ResponseAdapter.SectionData.toJson(writer, customScalarAdapters, value.sectionData)
    }
  }
}
