/*
 * Describes a GraphQL query that fetches one district by its code, for the Apollo Kotlin runtime.
 * The runtime takes the id, document text and name from the companion constants, writes the code
 * variable through the variables adapter, and reads the reply with the response adapter into Data,
 * where district nests the shared districtData fragment. The query text, the Data classes and the
 * selections object must name the same fields.
 */
package com.galrator.webservices.global

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.global.adapter.DistrictByCodeQuery_ResponseAdapter
import com.galrator.webservices.global.adapter.DistrictByCodeQuery_VariablesAdapter
import com.galrator.webservices.global.fragment.DistrictData
import com.galrator.webservices.global.selections.DistrictByCodeQuerySelections
import com.galrator.webservices.global.type.UnversionedSchema

/**
 * As a data class, two queries built with the same code compare equal and hash the same.
 */
data class DistrictByCodeQuery(val code: String) : Query<DistrictByCodeQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    // Writes only the code value, and the variable name the adapter writes has to match $code in
    // the document.
    DistrictByCodeQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DistrictByCodeQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data", 
      type = UnversionedSchema.type
    )
    .selections(DistrictByCodeQuerySelections.__root)
    .build()
  }

  /**
   * district is nullable, so a reply that carries no district still parses and callers must check
   * for null.
   */
  data class Data(
    val district: District?
  ) : Query.Data

  data class District(
    val __typename: String,
    val districtData: DistrictData
  )

  companion object {
    const val OPERATION_ID: String =
        "ffe068e694457a7f24309ee06d12e71fee265d810c5848654e387bc2aec09afc"

    val OPERATION_DOCUMENT: String
      get() =
        "query DistrictByCode(${'$'}code: String!) { district(code: ${'$'}code) { __typename ...districtData } }  fragment districtData on District { id code name number state city zip validated remoteAuthDisabled remoteAuthMsg country isPublicUCEnabled usCustomer server { apiVersion portNumber serverAddress sslEnabled } authConfig { organizationId platformAccountUrl authType districtId idPUrl idPLogoutUrl redirectUrlAndroid clientIdAndroid scopes enabledAdmin enabledTeachers enabledParents enabledStudents } multipleauthConfig { authType organizationId platformAccountUrl districtId idPUrl idPLogoutUrl redirectUrlAndroid clientIdiOS clientIdAndroid scopes enabled persona } }"

    const val OPERATION_NAME: String = "DistrictByCode"
  }
}
