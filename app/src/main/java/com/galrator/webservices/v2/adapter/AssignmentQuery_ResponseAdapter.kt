/*
 * Reads and writes the JSON of the assignment query. Data reads the optional "assignment" field.
 * Assignment reads "__typename", rewinds to the start of its buffered object and lets the
 * AssignmentData fragment adapter read it again, so one JSON object fills both the typename and
 * the fragment data.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.AssignmentQuery
import com.galrator.webservices.v2.fragment.AssignmentDataImpl_ResponseAdapter

internal object AssignmentQuery_ResponseAdapter {
  internal object Data: Adapter<AssignmentQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("assignment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignmentQuery.Data {
      // Null if the "assignment" key is missing or holds JSON null.
      var assignment: AssignmentQuery.Assignment? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the assignment object, which the rewind in Assignment.fromJson
          // needs.
          0 -> assignment = 
            Assignment.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AssignmentQuery.Data(
        assignment = assignment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssignmentQuery.Data) {
      writer.name("assignment")
      Assignment.obj(true).nullable().toJson(writer, customScalarAdapters, value.assignment)
    }
  }

  internal object Assignment: Adapter<AssignmentQuery.Assignment> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignmentQuery.Assignment {
      var __typename: String? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Returns to the first field of the assignment object so the fragment adapter is not left
      // starting after "__typename".
      reader.rewind()
      val assignmentData = AssignmentDataImpl_ResponseAdapter.AssignmentData.fromJson(reader, customScalarAdapters)
      // __typename!! throws when the assignment object has no "__typename" key.
      return AssignmentQuery.Assignment(
        __typename = __typename!!,
        assignmentData = assignmentData
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssignmentQuery.Assignment) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same object, following "__typename".
      AssignmentDataImpl_ResponseAdapter.AssignmentData.toJson(writer, customScalarAdapters, value.assignmentData)
    }
  }
}
