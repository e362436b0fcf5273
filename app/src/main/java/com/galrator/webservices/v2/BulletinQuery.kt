/*
 * Fetches a single bulletin by guid as a GraphQL query. The flow has three steps: the client sends
 * the document with the guid, which serializeVariables writes; BulletinQuery_ResponseAdapter then
 * parses the reply into Data; and rootField lends the cache the selection set from
 * BulletinQuerySelections.
 */
package com.galrator.webservices.v2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.adapter.BulletinQuery_ResponseAdapter
import com.galrator.webservices.v2.adapter.BulletinQuery_VariablesAdapter
import com.galrator.webservices.v2.fragment.BulletinData
import com.galrator.webservices.v2.selections.BulletinQuerySelections
import com.galrator.webservices.v2.type.V2

data class BulletinQuery(
  val guid: String,
) : Query<BulletinQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    BulletinQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = BulletinQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the root field named "data" of type V2. The selections attached here must match the
   * fields in OPERATION_DOCUMENT, or cached results will miss fields.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", V2.type)
      .selections(BulletinQuerySelections.__root)
      .build()


  companion object {
    const val OPERATION_ID: String =
        "f500cdc9c218d22c9604e35726e14014ba120f0b57f8a7c90e1e40f81e74595c"

    val OPERATION_DOCUMENT: String
      get() =
        "query Bulletin(${'$'}guid: String!) { bulletin(guid: ${'$'}guid) { __typename ...bulletinData } }  fragment bulletinData on Bulletin { guid title schoolName startDate endDate sort body }"

    const val OPERATION_NAME: String = "Bulletin"
  }

  /**
   * The bulletin field is nullable, so callers must handle a reply that holds no bulletin for the
   * guid.
   */
  data class Data(
    val bulletin: Bulletin?,
  ) : Query.Data

  /**
   * __typename is kept beside the fragment data because the query asks for it before spreading
   * bulletinData.
   */
  data class Bulletin(
    val __typename: String,
    val bulletinData: BulletinData,
  )
}
