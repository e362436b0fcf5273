/*
 * Converts the JSON response of AssignmentQuery into its Kotlin model and back. Data reads the
 * single "assignment" object, which may be null, through a buffered obj adapter. Assignment reads
 * "__typename", rewinds that buffer and lets the assignment fragment adapter read the same object
 * from its start. Writing follows the same order: "__typename" first, then the fragment's keys in
 * the same object.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.AssignmentQuery
import com.galrator.webservices.v3.fragment.AssignmentDataImpl_ResponseAdapter

/**
 * The response adapters are used to read GraphQL operations data from a JSON representation.
 */
object AssignmentQuery_ResponseAdapter {

  object Data : Adapter<AssignmentQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("assignment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignmentQuery.Data {
      var _assignment: AssignmentQuery.Assignment? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null and a missing "assignment" key both leave Data.assignment null.
          0 -> _assignment = Assignment.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AssignmentQuery.Data(
        assignment = _assignment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssignmentQuery.Data) {
      writer.name("assignment")
      Assignment.obj(true).nullable().toJson(writer, customScalarAdapters, value.assignment)
    }
  }

  object Assignment : Adapter<AssignmentQuery.Assignment> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignmentQuery.Assignment {
      var _assignment__typename: String? = null

      while (true) {
        // Only "__typename" is picked out here; the loop stops once selectName returns anything
        // other than 0.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _assignment__typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding is possible because Data read this object with obj(true), so the fragment
      // adapter sees every key, "__typename" included.
      reader.rewind()
      val assignmentData = AssignmentDataImpl_ResponseAdapter.AssignmentData.fromJson(reader, customScalarAdapters)

      // `!!` throws NullPointerException if the object had no "__typename" key.
      return AssignmentQuery.Assignment(
        __typename = _assignment__typename!!,
        assignmentData = assignmentData
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssignmentQuery.Assignment) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the fragment's keys into the object the obj adapter in Data opened, after
      // "__typename".
      AssignmentDataImpl_ResponseAdapter.AssignmentData.toJson(writer, customScalarAdapters, value.assignmentData)
    }
  }
}
