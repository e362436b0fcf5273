/*
 * Defines a GraphQL mutation that unregisters a device token string and is sent through an Apollo
 * client. The client takes id, name and document for the request. serializeVariables lets the
 * variables adapter write token, and the response adapter decodes the reply into Data. rootField
 * builds the matching selection tree under the mutation root type for the cache.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.UnregisterDeviceTokenMutation_ResponseAdapter
import com.galrator.webservices.v3.adapter.UnregisterDeviceTokenMutation_VariablesAdapter
import com.galrator.webservices.v3.selections.UnregisterDeviceTokenMutationSelections
import com.galrator.webservices.v3.type.MutationV3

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

    override fun rootField(): CompiledField =
            CompiledField.Builder(
        name = "data",
        type = MutationV3.type
    ).selections(UnregisterDeviceTokenMutationSelections.__root)
        .build()

    /**
     * Both the payload and its success flag are nullable, so a reply can arrive with no success
     * value at all.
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

        const val OPERATION_NAME: String = "UnregisterDeviceToken"

        /**
         * This document has no fragments and selects only success, so the payload carries no
         * __typename.
         */
        val OPERATION_DOCUMENT: String
            get() = "mutation UnregisterDeviceToken(${'$'}token: String!) { unregisterDeviceToken(token: ${'$'}token) { success } }"
    }
}
