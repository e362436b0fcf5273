/*
 * Describes the ValidatedRedirectURL operation: it sends one String variable, redirectURL, and
 * reads back a nullable validatedRedirectURL object that holds a nullable redirectUrl string. The
 * Query methods give the client the operation's id, text and name from the companion constants.
 * Writing the variables and reading the response are handed to the matching adapters. rootField
 * describes the root selection set used when parsing the response.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.ValidatedRedirectURLQuery_ResponseAdapter
import com.galrator.webservices.v3.adapter.ValidatedRedirectURLQuery_VariablesAdapter
import com.galrator.webservices.v3.selections.ValidatedRedirectURLQuerySelections
import com.galrator.webservices.v3.type.RootQueryV3

data class ValidatedRedirectURLQuery(
  val redirectURL: String,
) : Query<ValidatedRedirectURLQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The whole query object goes to the variables adapter, so redirectURL is the only value it
    // can write for $redirectURL.
    ValidatedRedirectURLQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ValidatedRedirectURLQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = RootQueryV3.type
  ).selections(ValidatedRedirectURLQuerySelections.__root).build()

  /**
   * Both levels are nullable, so a null validatedRedirectURL and a present object with a null
   * redirectUrl are separate outcomes the caller must handle.
   */
  data class Data(
    val validatedRedirectURL: ValidatedRedirectURL?,
  ) : Query.Data

  data class ValidatedRedirectURL(
    val redirectUrl: String?,
  )

  companion object {
    const val OPERATION_ID: String = "cd62a4fe88cb302e7a4ff7cfb18f22b8e5cfb8c5f2d265a271f65a1b36a93f7f"
    const val OPERATION_NAME: String = "ValidatedRedirectURL"

    val OPERATION_DOCUMENT: String
      get() = "query ValidatedRedirectURL(\$redirectURL: String!) { validatedRedirectURL(redirectURL: \$redirectURL) { redirectUrl } }"
  }
}
