/*
 * Sends one mutation that removes a device token. serializeVariables writes token through the
 * variables adapter, adapter() parses the reply into Data, and document(), name() and id() return
 * the companion's constants. The mutation selects only the success flag, so the reply carries no
 * other data.
 */
package com.galrator.webservices.v2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.adapter.UnregisterDeviceTokenMutation_ResponseAdapter
import com.galrator.webservices.v2.adapter.UnregisterDeviceTokenMutation_VariablesAdapter
import com.galrator.webservices.v2.selections.UnregisterDeviceTokenMutationSelections
import com.galrator.webservices.v2.type.Mutations

/**
 * token becomes the non-null $token variable, and it is the only state the class holds.
 */
data class UnregisterDeviceTokenMutation(
  val token: String
) : Mutation<UnregisterDeviceTokenMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UnregisterDeviceTokenMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UnregisterDeviceTokenMutation_ResponseAdapter.Data.obj()

  /**
   * Root field named data, of type Mutations, with this mutation's selections; the library uses it
   * to describe the reply's shape.
   */
  override fun rootField(): CompiledField =
  CompiledField.Builder(
    name = "data",
    type = Mutations.type
  ).selections(UnregisterDeviceTokenMutationSelections.__root).build()

  /**
   * The wrapper and success are both nullable, so a caller has to tell apart a missing result, a
   * null flag, and true or false.
   */
  data class Data(
    val unregisterDeviceToken: UnregisterDeviceToken?
  ) : Mutation.Data

  data class UnregisterDeviceToken(
    val success: Boolean?
  )

  companion object {
    const val OPERATION_ID: String =
        "44e68dac05022167ff89d211cfb864673cd17d5d872ae88286d05f8883d0d371"

    /**
     * The text has no fragments, so it stands alone, and \$ keeps each dollar sign literal in the
     * string that document() returns.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation UnregisterDeviceToken(\$token: String!) { unregisterDeviceToken(token: \$token) { success } }"

    const val OPERATION_NAME: String = "UnregisterDeviceToken"
  }
}
