/*
 * Describes the response shape of the emailAlerts mutation: one field with two variable-bound
 * arguments. Its EmailAlertsOutput result carries its __typename and the email alerts data
 * fragment's selections.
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

public object UpdateEmailAlertsMutationSelections {
  /**
   * The fragment applies only when __typename is EmailAlertsOutput. This list is declared above
   * __root so it is initialized before being read.
   */
  private val __emailAlerts: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(), 
    CompiledFragment.Builder(
      typeCondition = "EmailAlertsOutput",
      possibleTypes = listOf("EmailAlertsOutput")
    ).selections(emailAlertsDataSelections.__root)
    .build()
  )

  /**
   * The data argument is fed from the variable named emailData, not data, so renaming either side
   * breaks the binding.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "emailAlerts",
      type = EmailAlertsOutput.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "data",
        value = CompiledVariable("emailData")
      ).build(),
      CompiledArgument.Builder(
        name = "guid",
        value = CompiledVariable("guid")
      ).build()
    ))
    .selections(__emailAlerts)
    .build()
  )
}
