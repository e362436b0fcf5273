/*
 * Describes a GraphQL query that fetches meetings for a list of section ids between a start and a
 * stop time. serializeVariables writes all three variables, and adapter() parses the reply into
 * Data. Each item in Data keeps its __typename next to the fields of the sectionMeetingData
 * fragment. The document therefore carries the query together with that fragment's definition.
 */
package com.galrator.webservices.v2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.adapter.SectionMeetingsQuery_ResponseAdapter
import com.galrator.webservices.v2.adapter.SectionMeetingsQuery_VariablesAdapter
import com.galrator.webservices.v2.fragment.SectionMeetingData
import com.galrator.webservices.v2.selections.SectionMeetingsQuerySelections
import com.galrator.webservices.v2.type.V2

data class SectionMeetingsQuery(
  val sectionGuids: List<String?>,
  val start: Any,
  val stop: Any
) : Query<SectionMeetingsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = SectionMeetingsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = SectionMeetingsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = V2.type
  )
  .selections(SectionMeetingsQuerySelections.__root)
  .build()

  data class Data(
    val sectionMeetings: List<SectionMeeting?>?
  ) : Query.Data

  data class SectionMeeting(
    val __typename: String,
    val sectionMeetingData: SectionMeetingData
  )

  companion object {
    const val OPERATION_ID: String =
        "717f68624d89fc3bc15b4a211ff108a43e66cc0622e19d08f5edc11cb43f6348"

    val OPERATION_DOCUMENT: String
      get() = "query SectionMeetings(\$sectionGuids: [String]!, \$start: DateTime!, \$stop: DateTime!) { sectionMeetings(sectionGuids: \$sectionGuids, start: \$start, stop: \$stop) { __typename ...sectionMeetingData } }  fragment sectionMeetingData on SectionMeeting { sectionGuid start stop }"

    const val OPERATION_NAME: String = "SectionMeetings"
  }
}
