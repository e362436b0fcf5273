/*
 * Defines the query for the email alert data tied to one guid. Its shape matches the other v3
 * queries: the constants supply id, name and text, the variables adapter writes guid, and the
 * response adapter builds Data, whose emailAlerts may be null.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.EmailAlertQuery_ResponseAdapter
import com.galrator.webservices.v3.adapter.EmailAlertQuery_VariablesAdapter
import com.galrator.webservices.v3.fragment.EmailAlertsData
import com.galrator.webservices.v3.selections.EmailAlertQuerySelections
import com.galrator.webservices.v3.type.RootQueryV3
import java.io.IOException

data class EmailAlertQuery(
  val guid: String,
) : Query<EmailAlertQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    EmailAlertQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = EmailAlertQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is named data and typed RootQueryV3, with EmailAlertQuerySelections.__root
   * giving the selection tree Apollo uses when reading the reply into its normalized cache.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = RootQueryV3.type
  ).selections(EmailAlertQuerySelections.__root).build()

  data class Data(
    val emailAlerts: EmailAlerts?,
  ) : Query.Data

  /**
   * emailAlertsData carries the fragment's guid, primaryEmail, gradeAndAtt, detailAssignments,
   * detailAttendance, schoolAnnouncements, balanceAlerts, frequency and otherEmails.
   */
  data class EmailAlerts(
    val __typename: String,
    val emailAlertsData: EmailAlertsData,
  )

  companion object {
    const val OPERATION_ID: String =
        "e89629781be87ec946555ac565257d29dd06e65030812d4ea1b1564a1504a7ed"

    const val OPERATION_NAME: String = "EmailAlert"

    /**
     * This is a getter, so the interpolated string is assembled again on every call to document().
     */
    val OPERATION_DOCUMENT: String
      get() = "query $OPERATION_NAME(\$guid: ID!) { emailAlerts(guid: \$guid) { __typename ...emailAlertsData } }  fragment emailAlertsData on EmailAlertsOutputType { guid primaryEmail gradeAndAtt detailAssignments detailAttendance schoolAnnouncements balanceAlerts frequency otherEmails }"
  }
}
