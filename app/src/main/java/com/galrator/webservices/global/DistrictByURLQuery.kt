/*
 * Describes a GraphQL query that looks up a district's code from a URL, for the Apollo Kotlin
 * runtime. The url is written as the only variable, and the reply is read into Data holding an
 * optional DistrictCode whose code may itself be null.
 */
package com.galrator.webservices.global

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.global.adapter.DistrictByURLQuery_ResponseAdapter
import com.galrator.webservices.global.adapter.DistrictByURLQuery_VariablesAdapter
import com.galrator.webservices.global.selections.DistrictByURLQuerySelections
import com.galrator.webservices.global.type.UnversionedSchema

data class DistrictByURLQuery(val url: String) : Query<DistrictByURLQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    DistrictByURLQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DistrictByURLQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data", 
      type = UnversionedSchema.type
    )
    .selections(DistrictByURLQuerySelections.__root)
    .build()
  }

  /**
   * Both districtCode and its code are nullable, so a caller needs two null checks before it has a
   * code string.
   */
  data class Data(
    val districtCode: DistrictCode?
  ) : Query.Data

  data class DistrictCode(
    val code: String?
  )

  companion object {
    const val OPERATION_ID: String =
        "817c3c79792fb8a01bb00b4d6b0e5141328f69bbf74b6aa499005f5a098f79b4"

    val OPERATION_DOCUMENT: String
      get() =
        "query DistrictByURL(${'$'}url: String!) { districtCode(url: ${'$'}url) { code } }"

    const val OPERATION_NAME: String = "DistrictByURL"
  }
}
