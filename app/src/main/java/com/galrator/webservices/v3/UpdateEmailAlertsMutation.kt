/*
 * Defines a GraphQL mutation that saves email alert settings for a guid and returns the stored
 * settings. The client sends id, name and document. serializeVariables lets the variables adapter
 * write guid and emailData, with emailData shaped as EmailAlertsInputType. The response adapter
 * parses the reply into Data, and rootField supplies the selection tree under the mutation root
 * type for the cache.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.UpdateEmailAlertsMutation_ResponseAdapter
import com.galrator.webservices.v3.adapter.UpdateEmailAlertsMutation_VariablesAdapter
import com.galrator.webservices.v3.fragment.EmailAlertsData
import com.galrator.webservices.v3.selections.UpdateEmailAlertsMutationSelections
import com.galrator.webservices.v3.type.EmailAlertsInputType
import com.galrator.webservices.v3.type.MutationV3

data class UpdateEmailAlertsMutation(
    val guid: String,
    val emailData: EmailAlertsInputType
) : Mutation<UpdateEmailAlertsMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        UpdateEmailAlertsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = UpdateEmailAlertsMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
            CompiledField.Builder(
        name = "data",
        type = MutationV3.type
    ).selections(UpdateEmailAlertsMutationSelections.__root)
        .build()

    /**
     * emailAlerts is null when the server returns null for the field.
     */
    data class Data(
        val emailAlerts: EmailAlerts?
    ) : Mutation.Data

    /**
     * The document requests __typename ahead of the fragment spread, and the fields selected by
     * emailAlertsData on EmailAlertsOutputType are held in emailAlertsData.
     */
    data class EmailAlerts(
        val __typename: String,
        val emailAlertsData: EmailAlertsData
    )

    companion object {
        const val OPERATION_ID: String =
            "302ab39f3de2bcfced80f8658bcda4caeae2efcaba213193d2fa2158a05d80b2"

        const val OPERATION_NAME: String = "UpdateEmailAlerts"

        /**
         * The variable emailData is bound to the field argument named data, so renaming either
         * side alone breaks the request.
         */
        val OPERATION_DOCUMENT: String
            get() = "mutation UpdateEmailAlerts(${'$'}guid: ID!, ${'$'}emailData: EmailAlertsInputType!) { emailAlerts(guid: ${'$'}guid, data: ${'$'}emailData) { __typename ...emailAlertsData } }  fragment emailAlertsData on EmailAlertsOutputType { guid primaryEmail gradeAndAtt detailAssignments detailAttendance schoolAnnouncements balanceAlerts frequency otherEmails }"
    }
}
