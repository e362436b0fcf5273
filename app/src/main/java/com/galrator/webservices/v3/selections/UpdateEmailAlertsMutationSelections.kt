/*
 * Describes the selections for the mutation that updates email alerts. An emailAlerts field takes
 * the input data and a guid, and returns the same emailAlertsData fragment selections used by the
 * emailAlerts query. As a result, the mutation's result has the same shape as the read.
 */
package com.galrator.webservices.v3.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.fragment.selections.emailAlertsDataSelections
import com.galrator.webservices.v3.type.EmailAlertsOutputType
import com.galrator.webservices.v3.type.GraphQLString

public object UpdateEmailAlertsMutationSelections {
  /**
   * This nested list repeats the query's nested list field for field, but each operation object
   * keeps its own copy.
   */
  private val __emailAlerts: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EmailAlertsOutputType",
      possibleTypes = listOf(
        "EmailAlertsOutputType"
      )
    )
      .selections(emailAlertsDataSelections.__root)
      .build()
  )

  /**
   * The GraphQL argument named data is bound to the variable named emailData, so the argument name
   * and the variable name differ. Renaming either one requires the operation's variable
   * definitions to match.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "emailAlerts",
      type = EmailAlertsOutputType.type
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
