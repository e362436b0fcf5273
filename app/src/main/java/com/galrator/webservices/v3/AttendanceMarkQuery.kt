/*
 * Describes a GraphQL query that fetches one attendance mark by guid for the Apollo Kotlin
 * runtime. The runtime takes the text, name and id from the companion constants, writes guid
 * through the variables adapter, and parses the reply into Data through the response adapter.
 * rootField links that reply to RootQueryV3 and the generated selection set.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.AttendanceMarkQuery_ResponseAdapter
import com.galrator.webservices.v3.adapter.AttendanceMarkQuery_VariablesAdapter
import com.galrator.webservices.v3.fragment.AttendanceMarkData
import com.galrator.webservices.v3.selections.AttendanceMarkQuerySelections
import com.galrator.webservices.v3.type.RootQueryV3
import java.io.IOException

data class AttendanceMarkQuery(
  val guid: String,
) : Query<AttendanceMarkQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    AttendanceMarkQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = AttendanceMarkQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = RootQueryV3.type
  ).selections(AttendanceMarkQuerySelections.__root).build()

  data class Data(
    val attendanceMark: AttendanceMark?,
  ) : Query.Data

  /**
   * Both fields come from the document: __typename is asked for explicitly, and attendanceMarkData
   * carries the fragment's guid, attendanceLabel, dateMarked and absentValue.
   */
  data class AttendanceMark(
    val __typename: String,
    val attendanceMarkData: AttendanceMarkData,
  )

  companion object {
    const val OPERATION_ID: String =
        "b5da622cef471de4f2986863ffb4ca8caed4b12e8a9fb78aa80e88988d4ecc94"

    const val OPERATION_NAME: String = "AttendanceMark"

    /**
     * The getter rebuilds the string on each read, and the escaped dollar sign keeps $guid as a
     * GraphQL variable, declared ID! so it cannot be null.
     */
    val OPERATION_DOCUMENT: String
      get() = "query $OPERATION_NAME(\$guid: ID!) { attendanceMark(guid: \$guid) { __typename ...attendanceMarkData } }  fragment attendanceMarkData on AttendanceMarkType { guid attendanceLabel dateMarked absentValue }"
  }
}
