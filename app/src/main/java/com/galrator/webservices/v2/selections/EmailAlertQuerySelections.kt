/*
 * Selects the email alerts object for the guid variable and reads its fields through the email
 * alerts fragment.
 */
package com.galrator.webservices.v2.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.fragment.selections.emailAlertsDataSelections
import com.galrator.webservices.v2.type.EmailAlertsOutput
import com.galrator.webservices.v2.type.GraphQLString

public object EmailAlertQuerySelections {
  /**
   * Gated on EmailAlertsOutput, the same type condition and fragment the student fragment uses for
   * its nested emailAlerts field.
   */
  private val __emailAlerts: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EmailAlertsOutput",
      possibleTypes = listOf("EmailAlertsOutput")
    ).selections(
      selections = emailAlertsDataSelections.__root
    ).build()
  )

  /**
   * Here emailAlerts is a root field that takes guid as a variable argument, whereas the student
   * fragment reads it without arguments off the student. The result is nullable.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "emailAlerts",
      type = EmailAlertsOutput.type
    ).arguments(
      arguments = listOf(
        CompiledArgument.Builder(
          name = "guid",
          value = CompiledVariable("guid")
        ).build()
      )
    ).selections(
      selections = __emailAlerts
    ).build()
  )
}
