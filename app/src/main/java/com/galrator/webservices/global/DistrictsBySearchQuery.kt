/*
 * Describes a GraphQL query that searches districts by a text string, for the Apollo Kotlin
 * runtime. The search value is written as the query's single variable, and the reply is read into
 * Data, whose Districts wrapper carries count, total and a list of District entries that each nest
 * the shared districtData fragment. The document repeats the full fragment text, so a change to
 * that fragment has to be mirrored here and in DistrictByCodeQuery.
 */
package com.galrator.webservices.global

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.global.adapter.DistrictsBySearchQuery_ResponseAdapter
import com.galrator.webservices.global.adapter.DistrictsBySearchQuery_VariablesAdapter
import com.galrator.webservices.global.fragment.DistrictData
import com.galrator.webservices.global.selections.DistrictsBySearchQuerySelections
import com.galrator.webservices.global.type.UnversionedSchema

data class DistrictsBySearchQuery(val search: String) : Query<DistrictsBySearchQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    // Writes the search value under the $search variable that the document declares.
    DistrictsBySearchQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DistrictsBySearchQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data", 
      type = UnversionedSchema.type
    )
    .selections(DistrictsBySearchQuerySelections.__root)
    .build()
  }

  data class Data(
    val districts: Districts?
  ) : Query.Data

  /**
   * This class is separate from DistrictByCodeQuery.District, though both hold __typename plus
   * DistrictData.
   */
  data class District(
    val __typename: String,
    val districtData: DistrictData
  )

  /**
   * Every level here is nullable: the wrapper, count, total, the list and each element. An empty
   * or partial reply therefore needs checks at each step, and count and total are passed through
   * exactly as the server sends them.
   */
  data class Districts(
    val count: Int?,
    val total: Int?,
    val districts: List<District?>?
  )

  companion object {
    const val OPERATION_ID: String =
        "9721e729cbf7782e76f564e156558714e7be49bc31cecb940987aeca8a588c6c"

    val OPERATION_DOCUMENT: String
      get() =
        "query DistrictsBySearch(${'$'}search: String!) { districts(search: ${'$'}search) { count total districts { __typename ...districtData } } }  fragment districtData on District { id code name number state city zip validated remoteAuthDisabled remoteAuthMsg country isPublicUCEnabled usCustomer server { apiVersion portNumber serverAddress sslEnabled } authConfig { organizationId platformAccountUrl authType districtId idPUrl idPLogoutUrl redirectUrlAndroid clientIdAndroid scopes enabledAdmin enabledTeachers enabledParents enabledStudents } multipleauthConfig { authType organizationId platformAccountUrl districtId idPUrl idPLogoutUrl redirectUrlAndroid clientIdiOS clientIdAndroid scopes enabled persona } }"

    const val OPERATION_NAME: String = "DistrictsBySearch"
  }
}
