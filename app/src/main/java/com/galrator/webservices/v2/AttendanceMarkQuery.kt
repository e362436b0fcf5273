/*
 * Describes a GraphQL query that fetches one attendance mark by its guid, for use with an Apollo
 * client. The client takes the text from document() and the key from id(), writes the guid
 * variable through serializeVariables, then turns the JSON reply into Data with the adapter from
 * adapter(). rootField ties the reply to the selection tree that Apollo's normalized cache walks
 * when it stores or reads the result.
 */
package com.galrator.webservices.v2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.adapter.AttendanceMarkQuery_ResponseAdapter
import com.galrator.webservices.v2.adapter.AttendanceMarkQuery_VariablesAdapter
import com.galrator.webservices.v2.fragment.AttendanceMarkData
import com.galrator.webservices.v2.selections.AttendanceMarkQuerySelections
import com.galrator.webservices.v2.type.V2

/**
 * The data class makes equality depend only on guid, so two queries for the same mark compare
 * equal.
 */
data class AttendanceMarkQuery(
  val guid: String,
) : Query<AttendanceMarkQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    AttendanceMarkQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = AttendanceMarkQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", V2.type)
      .selections(AttendanceMarkQuerySelections.__root)
      .build()


  companion object {
    const val OPERATION_ID: String =
        "54d97b0fd58768e3bccac490250dc587cf6f2c49a039825c855ba73a61ecc9b7"

    // Each ${'$'} puts a literal dollar sign into the text, because a bare $ would start a Kotlin
    // string template. The fragment asks the server for guid, attendanceLabel, dateMarked and
    // absentValue.
    val OPERATION_DOCUMENT: String
      get() =
        "query AttendanceMark(${'$'}guid: String!) { attendanceMark(guid: ${'$'}guid) { __typename ...attendanceMarkData } }  fragment attendanceMarkData on AttendanceMark { guid attendanceLabel dateMarked absentValue }"

    const val OPERATION_NAME: String = "AttendanceMark"
  }

  data class Data(
    val attendanceMark: AttendanceMark?,
  ) : Query.Data

  data class AttendanceMark(
    val __typename: String,
    val attendanceMarkData: AttendanceMarkData,
  )
}
