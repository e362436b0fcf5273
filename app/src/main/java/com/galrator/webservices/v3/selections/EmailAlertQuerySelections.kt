/*
 * Describes, as Apollo compiled selections, the shape of the emailAlerts query result. It is a
 * single emailAlerts field looked up by the guid variable, and its contents come from the shared
 * emailAlertsData fragment selections. The private nested list is declared before __root because
 * object properties initialize from top to bottom, and __root embeds that list.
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

public object EmailAlertQuerySelections {
  /**
   * __typename is requested with the fragment so each returned object can be matched against the
   * fragment's type condition. The only possible type listed is EmailAlertsOutputType, so the
   * fragment applies whenever the field is present.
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
   * EmailAlertsOutputType.type is not wrapped in notNull, so the field may come back null. The
   * argument binds the operation's guid variable by name rather than carrying a literal value.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "emailAlerts",
      type = EmailAlertsOutputType.type
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          name = "guid",
          value = CompiledVariable("guid")
        ).build()
      ))
      .selections(__emailAlerts)
      .build()
  )
}
