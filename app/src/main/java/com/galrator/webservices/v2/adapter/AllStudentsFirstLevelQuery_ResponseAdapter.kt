/*
 * Maps the JSON of the first-level students query to AllStudentsFirstLevelQuery objects and back.
 * Data reads "students" as a nullable list of nullable Student entries. Student reads only
 * "__typename", then rewinds the buffered object and hands it to the StudentData fragment adapter,
 * which reads the same object again.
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
import com.galrator.webservices.v2.AllStudentsFirstLevelQuery
import com.galrator.webservices.v2.fragment.StudentDataImpl_ResponseAdapter

internal object AllStudentsFirstLevelQuery_ResponseAdapter {
  
  internal object Data: Adapter<AllStudentsFirstLevelQuery.Data> {
    
    val RESPONSE_NAMES: List<String> = listOf("students")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllStudentsFirstLevelQuery.Data {
      var students: List<AllStudentsFirstLevelQuery.Student?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // "students": null yields null, while "students": [] yields an empty list; each element
          // may itself be JSON null.
          0 -> students = 
            Student.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AllStudentsFirstLevelQuery.Data(
        students = students
      )
    }
    
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllStudentsFirstLevelQuery.Data) {
      writer.name("students")
      Student.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.students)
    }
  }
  
  internal object Student: Adapter<AllStudentsFirstLevelQuery.Student> {
    
    val RESPONSE_NAMES: List<String> = listOf("__typename")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllStudentsFirstLevelQuery.Student {
      var __typename: String? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Without this rewind the fragment adapter would start after "__typename"; obj(true) on the
      // list elements buffers each object so that rewinding is possible.
      reader.rewind()
      val studentData = StudentDataImpl_ResponseAdapter.StudentData.fromJson(reader, customScalarAdapters)
      // Throws on a student object that lacks "__typename".
      return AllStudentsFirstLevelQuery.Student(
        __typename = __typename!!,
        studentData = studentData
      )
    }
    
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllStudentsFirstLevelQuery.Student) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Fragment fields follow "__typename" in the same object.
      StudentDataImpl_ResponseAdapter.StudentData.toJson(writer, customScalarAdapters, value.studentData)
    }
  }
}
