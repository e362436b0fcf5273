/*
 * Describes the RegisterDeviceToken GraphQL mutation for an Apollo client. An instance carries the
 * token variable, serializeVariables passes the whole instance to the variables adapter to write
 * it as JSON, and adapter() reads the reply into Data. rootField binds the response root to the
 * MutationV3 type and its selection set. The document text, the selections and the Data classes
 * must all name the same fields, so changing one means changing the others.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.RegisterDeviceTokenMutation_ResponseAdapter
import com.galrator.webservices.v3.adapter.RegisterDeviceTokenMutation_VariablesAdapter
import com.galrator.webservices.v3.selections.RegisterDeviceTokenMutationSelections
import com.galrator.webservices.v3.type.MutationV3

import java.io.IOException

data class RegisterDeviceTokenMutation(
  val token: String
) : Mutation<RegisterDeviceTokenMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // The document declares token as String!, which matches the non-null Kotlin property, so a
    // token is sent with every request.
    RegisterDeviceTokenMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = RegisterDeviceTokenMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder( name = "data", type =
      MutationV3.type )
    .selections(RegisterDeviceTokenMutationSelections.__root)
    .build()

  /**
   * Both registerDeviceToken and its success flag are nullable, so callers must handle a null at
   * either level.
   */
  data class Data(
    val registerDeviceToken: RegisterDeviceToken?
  ) : Mutation.Data

  data class RegisterDeviceToken(
    val success: Boolean?
  )

  companion object {
    const val OPERATION_ID: String =
        "d118631026afeaa1da02a5eaea10b3511d2078dc622817a386de9d9377f09ea1"

    /**
     * The document text is built on each read; the ${'$'} pieces put literal dollar signs before
     * the variable names.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation RegisterDeviceToken(${'$'}token: String!) { registerDeviceToken(token: ${'$'}token) { success } }"

    const val OPERATION_NAME: String = "RegisterDeviceToken"
  }
}
