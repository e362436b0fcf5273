/*
 * Reads the email alert settings stored under one guid through a GraphQL query. serializeVariables
 * writes the guid, and the reply is decoded by EmailAlertQuery_ResponseAdapter into Data.
 * rootField exposes the selection tree that the normalized cache uses. The query's answer is in
 * emailAlerts.
 */
package com.galrator.webservices.v2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.adapter.EmailAlertQuery_ResponseAdapter
import com.galrator.webservices.v2.adapter.EmailAlertQuery_VariablesAdapter
import com.galrator.webservices.v2.fragment.EmailAlertsData
import com.galrator.webservices.v2.selections.EmailAlertQuerySelections
import com.galrator.webservices.v2.type.V2

data class EmailAlertQuery(
  val guid: String,
) : Query<EmailAlertQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes the variables object. The guid is the only variable, and it stands for the non-null
   * String! declared in the document.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    EmailAlertQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = EmailAlertQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", V2.type)
      .selections(EmailAlertQuerySelections.__root)
      .build()


  companion object {
    const val OPERATION_ID: String =
        "be13aad99ac8c1cf097315d461ffabce9db56eaa3b1adbd9bd301de3bfc057bb"

    // The fragment is typed on EmailAlertsOutput. It requests the primary email, flags such as
    // gradeAndAtt and balanceAlerts, frequency and otherEmails.
    val OPERATION_DOCUMENT: String
      get() =
        "query EmailAlert(${'$'}guid: String!) { emailAlerts(guid: ${'$'}guid) { __typename ...emailAlertsData } }  fragment emailAlertsData on EmailAlertsOutput { guid primaryEmail gradeAndAtt detailAssignments detailAttendance schoolAnnouncements balanceAlerts frequency otherEmails }"

    const val OPERATION_NAME: String = "EmailAlert"
  }

  /**
   * The emailAlerts field can be null, so a reply without settings for the guid still parses.
   */
  data class Data(
    val emailAlerts: EmailAlerts?,
  ) : Query.Data

  data class EmailAlerts(
    val __typename: String,
    val emailAlertsData: EmailAlertsData,
  )
}
