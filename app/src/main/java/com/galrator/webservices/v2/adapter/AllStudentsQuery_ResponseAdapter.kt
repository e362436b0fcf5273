/*
 * Converts the JSON of the all-students query to AllStudentsQuery objects and back. Data reads
 * "students" as a nullable list whose entries go through Student, which reads "__typename" and a
 * nullable list of sections through Section. Student and Section each rewind their buffered object
 * and pass it to their fragment adapter, StudentData or SectionData. This lets one JSON object
 * fill both the selected fields and the fragment value.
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
import com.galrator.webservices.v2.AllStudentsQuery
import com.galrator.webservices.v2.fragment.SectionDataImpl_ResponseAdapter
import com.galrator.webservices.v2.fragment.StudentDataImpl_ResponseAdapter

internal object AllStudentsQuery_ResponseAdapter {
  
  internal object Data: Adapter<AllStudentsQuery.Data> {
    
    val RESPONSE_NAMES: List<String> = listOf("students")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllStudentsQuery.Data {
      // Null when the "students" key is absent or holds JSON null; an empty array gives an empty
      // list.
      var students: List<AllStudentsQuery.Student?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each array element may be JSON null, which becomes a null entry rather than an error.
          0 -> students = 
            Student.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AllStudentsQuery.Data(
        students = students
      )
    }
    
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllStudentsQuery.Data) {
      writer.name("students")
      Student.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.students)
    }
  }
  
  internal object Student: Adapter<AllStudentsQuery.Student> {
    
    /**
     * Position 0 is "__typename" and position 1 is "sections" in what selectName returns.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "sections")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllStudentsQuery.Student {
      var __typename: String? = null
      var sections: List<AllStudentsQuery.Section?>? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // Example: "sections": [{...}, null] yields a list of one Section followed by null.
          1 -> sections =
              Section.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Rewinds so the StudentData adapter reads this student from its first field, which relies
      // on obj(true) having buffered the object.
      reader.rewind()
      val studentData = StudentDataImpl_ResponseAdapter.StudentData.fromJson(reader, customScalarAdapters)
      // The !! makes "__typename" mandatory: a student object without it throws here, while
      // missing sections just leave null.
      return AllStudentsQuery.Student(
        __typename = __typename!!,
        sections = sections,
        studentData = studentData
      )
    }
    
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllStudentsQuery.Student) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("sections")
      Section.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.sections)
      // The fragment writes its fields straight into the current student object after "sections".
      StudentDataImpl_ResponseAdapter.StudentData.toJson(writer, customScalarAdapters, value.studentData)
    }
  }
  
  internal object Section: Adapter<AllStudentsQuery.Section> {
    
    val RESPONSE_NAMES: List<String> = listOf("__typename")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllStudentsQuery.Section {
      var __typename: String? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Lets SectionData read the whole section object again after "__typename" has been consumed.
      reader.rewind()
      val sectionData = SectionDataImpl_ResponseAdapter.SectionData.fromJson(reader, customScalarAdapters)
      return AllStudentsQuery.Section(
        __typename = __typename!!,
        sectionData = sectionData
      )
    }
    
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllStudentsQuery.Section) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Section output is "__typename" followed directly by the fragment's own fields in one
      // object.
      SectionDataImpl_ResponseAdapter.SectionData.toJson(writer, customScalarAdapters, value.sectionData)
    }
  }
}
