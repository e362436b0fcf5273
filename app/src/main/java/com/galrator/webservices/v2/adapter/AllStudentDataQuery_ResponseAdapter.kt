/*
 * Turns the JSON response of the all-student-data query into AllStudentDataQuery objects and
 * writes them back. Data reads the optional "student" field through Student, which reads
 * "__typename" and a nullable list of sections through Section. Student and Section then each
 * rewind their own object so the StudentData or SectionData fragment adapter can read the same
 * fields again. The nested objects are wrapped with obj(true) so that the rewind has buffered data
 * to go back over.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.AllStudentDataQuery
import com.galrator.webservices.v2.fragment.SectionDataImpl_ResponseAdapter
import com.galrator.webservices.v2.fragment.StudentDataImpl_ResponseAdapter

internal object AllStudentDataQuery_ResponseAdapter {
  
  internal object Data: Adapter<AllStudentDataQuery.Data> {
    
    val RESPONSE_NAMES: List<String> = listOf("student")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllStudentDataQuery.Data {
      // Stays null when the response has no "student" key or carries JSON null for it.
      var student: AllStudentDataQuery.Student? = null
      while (true) {
        // Index 0 is the only listed name, so any other result from selectName ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> student = 
            Student.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AllStudentDataQuery.Data(
        student = student
      )
    }
    
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllStudentDataQuery.Data) {
      writer.name("student")
      Student.obj(true).nullable().toJson(writer, customScalarAdapters, value.student)
    }
  }
  
  internal object Student: Adapter<AllStudentDataQuery.Student> {
    
    /**
     * selectName returns positions in this list: 0 for "__typename", 1 for "sections".
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "sections")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllStudentDataQuery.Student {
      var __typename: String? = null
      var sections: List<AllStudentDataQuery.Section?>? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // Nullable list of nullable objects: "sections": [null, {...}] gives a two-element list
          // whose first item is null, while "sections": null gives null.
          1 -> sections = 
            Section.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Goes back to the start of this student object so the fragment adapter sees every field,
      // including the ones already consumed above.
      reader.rewind()
      val studentData = StudentDataImpl_ResponseAdapter.StudentData.fromJson(reader, customScalarAdapters)
      // __typename!! throws if the object had no "__typename" key, so that field is required while
      // sections may be absent.
      return AllStudentDataQuery.Student(
        __typename = __typename!!,
        sections = sections,
        studentData = studentData
      )
    }
    
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllStudentDataQuery.Student) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("sections")
      Section.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.sections)
      // Writes the fragment's fields into the same JSON object right after "sections", not under a
      // nested key.
      StudentDataImpl_ResponseAdapter.StudentData.toJson(writer, customScalarAdapters, value.studentData)
    }
  }
  
  internal object Section: Adapter<AllStudentDataQuery.Section> {
    
    val RESPONSE_NAMES: List<String> = listOf("__typename")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllStudentDataQuery.Section {
      var __typename: String? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Same rewind step as in Student: the SectionData fragment re-reads this section object from
      // its first field.
      reader.rewind()
      val sectionData = SectionDataImpl_ResponseAdapter.SectionData.fromJson(reader, customScalarAdapters)
      return AllStudentDataQuery.Section(
        __typename = __typename!!,
        sectionData = sectionData
      )
    }
    
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllStudentDataQuery.Section) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      SectionDataImpl_ResponseAdapter.SectionData.toJson(writer, customScalarAdapters, value.sectionData)
    }
  }
}
