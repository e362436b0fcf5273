/*
 * Describes the SectionMeetings GraphQL query, which fetches the meetings of several sections
 * between a start time and a stop time. Variables go from this data class through the variables
 * adapter into JSON. Replies come back through the response adapter into Data, and rootField gives
 * the RootQueryV3 selection set used to read them. The document text, the selections and the
 * nested classes all describe the same fields, so they must be changed together.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.SectionMeetingsQuery_ResponseAdapter
import com.galrator.webservices.v3.adapter.SectionMeetingsQuery_VariablesAdapter
import com.galrator.webservices.v3.fragment.SectionMeetingData
import com.galrator.webservices.v3.selections.SectionMeetingsQuerySelections
import com.galrator.webservices.v3.type.RootQueryV3

import java.io.IOException

data class SectionMeetingsQuery(
  val sectionGuids: List<String>,
  val start: Any,
  val stop: Any
) : Query<SectionMeetingsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    SectionMeetingsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SectionMeetingsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder( name = "data", type =
      RootQueryV3.type )
    .selections(SectionMeetingsQuerySelections.__root)
    .build()

  /**
   * Both the list and each entry are nullable, so a missing result and a missing single meeting
   * are separate cases for callers to handle.
   */
  data class Data(
    val sectionMeetings: List<SectionMeeting?>?
  ) : Query.Data

  /**
   * __typename is selected next to the fragment spread, and sectionMeetingData holds that
   * fragment's sectionGuid, start and stop fields.
   */
  data class SectionMeeting(
    val __typename: String,
    val sectionMeetingData: SectionMeetingData
  )

  companion object {
    const val OPERATION_ID: String =
        "508acef9667da73e5be7a18ea2fbc8c5c5d3010a0c439c309450f5e13e367e18"

    val OPERATION_DOCUMENT: String
      get() =
        """query SectionMeetings(${'$'}sectionGuids: [ID]!, ${'$'}start: DateTime!, ${'$'}stop: DateTime!) { sectionMeetings(sectionGuids: ${'$'}sectionGuids, start: ${'$'}start, stop: ${'$'}stop) { __typename ...sectionMeetingData } }  fragment sectionMeetingData on SectionMeetingType { sectionGuid start stop }"""

    const val OPERATION_NAME: String = "SectionMeetings"
  }
}
