/*
 * Defines the query that loads a single bulletin by its guid. Apollo calls serializeVariables to
 * emit guid as the only variable, sends OPERATION_DOCUMENT, and decodes the response with
 * BulletinQuery_ResponseAdapter. Data.bulletin is nullable, so the server may answer with no
 * bulletin for that guid.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.BulletinQuery_ResponseAdapter
import com.galrator.webservices.v3.adapter.BulletinQuery_VariablesAdapter
import com.galrator.webservices.v3.fragment.BulletinData
import com.galrator.webservices.v3.selections.BulletinQuerySelections
import com.galrator.webservices.v3.type.RootQueryV3
import java.io.IOException

data class BulletinQuery(
  val guid: String,
) : Query<BulletinQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    BulletinQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so that it reads the top-level JSON object returned under data.
   */
  override fun adapter(): Adapter<Data> = BulletinQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = RootQueryV3.type
  ).selections(BulletinQuerySelections.__root).build()

  data class Data(
    val bulletin: Bulletin?,
  ) : Query.Data

  /**
   * bulletinData holds the fragment fields guid, title, schoolName, startDate, endDate, sort and
   * body, and __typename is read alongside it.
   */
  data class Bulletin(
    val __typename: String,
    val bulletinData: BulletinData,
  )

  companion object {
    const val OPERATION_ID: String =
        "7598a15230e40c88195544c055474e9766664638dcbf5dd965ee4fc71f6748ea"

    const val OPERATION_NAME: String = "Bulletin"

    val OPERATION_DOCUMENT: String
      get() = "query $OPERATION_NAME(\$guid: ID!) { bulletin(guid: \$guid) { __typename ...bulletinData } }  fragment bulletinData on BulletinType { guid title schoolName startDate endDate sort body }"
  }
}
