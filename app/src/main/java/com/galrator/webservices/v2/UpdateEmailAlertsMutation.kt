/*
 * Updates email alert settings identified by guid and reads back the emailAlerts object the server
 * returns. The variables adapter writes guid and an EmailAlertsInput as variables, the response
 * adapter parses the reply into Data, and the companion constants give the text, name and id. The
 * returned object keeps __typename beside the fields gathered by the emailAlertsData fragment.
 */
package com.galrator.webservices.v2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.adapter.UpdateEmailAlertsMutation_ResponseAdapter
import com.galrator.webservices.v2.adapter.UpdateEmailAlertsMutation_VariablesAdapter
import com.galrator.webservices.v2.fragment.EmailAlertsData
import com.galrator.webservices.v2.selections.UpdateEmailAlertsMutationSelections
import com.galrator.webservices.v2.type.EmailAlertsInput
import com.galrator.webservices.v2.type.Mutations

/**
 * emailData is sent as $emailData but is passed to the data argument in the mutation text, so the
 * variable name and the argument name differ.
 */
data class UpdateEmailAlertsMutation(
  val guid: String,
  val emailData: EmailAlertsInput
) : Mutation<UpdateEmailAlertsMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpdateEmailAlertsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UpdateEmailAlertsMutation_ResponseAdapter.Data.obj()

  /**
   * Root field named data, of type Mutations, with this mutation's selections, describing the
   * reply's shape to the library.
   */
  override fun rootField(): CompiledField =
  CompiledField.Builder(
    name = "data",
    type = Mutations.type
  ).selections(UpdateEmailAlertsMutationSelections.__root).build()

  /**
   * emailAlerts is nullable, so a reply without the object still parses.
   */
  data class Data(
    val emailAlerts: EmailAlerts?
  ) : Mutation.Data

  /**
   * __typename is selected next to the fragment spread, and the fragment's own fields live in
   * EmailAlertsData.
   */
  data class EmailAlerts(
    val __typename: String,
    val emailAlertsData: EmailAlertsData
  )

  companion object {
    const val OPERATION_ID: String =
        "75c45fd6fa24956d773211ba6bb91fe2f1e47a9e2ce98d7edb50438935e9a91a"

    /**
     * The emailAlertsData fragment, declared on EmailAlertsOutput, ships in the same string
     * because a spread fragment must be defined in the document that is sent.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation UpdateEmailAlerts(\$guid: String!, \$emailData: EmailAlertsInput!) { emailAlerts(guid: \$guid, data: \$emailData) { __typename ...emailAlertsData } }  fragment emailAlertsData on EmailAlertsOutput { guid primaryEmail gradeAndAtt detailAssignments detailAttendance schoolAnnouncements balanceAlerts frequency otherEmails }"

    const val OPERATION_NAME: String = "UpdateEmailAlerts"
  }
}
