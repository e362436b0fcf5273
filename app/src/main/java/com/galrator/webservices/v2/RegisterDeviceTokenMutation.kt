/*
 * Describes the GraphQL mutation that sends a device token string to the server and reads back an
 * optional success flag. An Apollo client writes the token through serializeVariables, sends the
 * operation, and then parses the reply through adapter() into Data. rootField gives the selection
 * tree that the client's cache walks for this response.
 */
package com.galrator.webservices.v2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.adapter.RegisterDeviceTokenMutation_ResponseAdapter
import com.galrator.webservices.v2.adapter.RegisterDeviceTokenMutation_VariablesAdapter
import com.galrator.webservices.v2.selections.RegisterDeviceTokenMutationSelections
import com.galrator.webservices.v2.type.Mutations

data class RegisterDeviceTokenMutation(
  val token: String
) : Mutation<RegisterDeviceTokenMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The variables adapter writes this instance's token field. The document declares $token as
   * String!, and the non-null Kotlin type ensures that a value is always present.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = RegisterDeviceTokenMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = RegisterDeviceTokenMutation_ResponseAdapter.Data.obj()

  /**
   * The root is named "data" and typed as Mutations, so the selections resolve against the
   * mutation root type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = Mutations.type
  )
  .selections(RegisterDeviceTokenMutationSelections.__root)
  .build()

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
     * The backslashes keep $token as literal text instead of a Kotlin string template, so the sent
     * document names the GraphQL variable.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation RegisterDeviceToken(\$token: String!) { registerDeviceToken(token: \$token) { success } }"

    const val OPERATION_NAME: String = "RegisterDeviceToken"
  }
}
