/*
 * Builds the selection tree for the account query: a single nullable account field whose contents
 * are the accountDataSelections fields, matched through a __typename check against AccountType.
 */
package com.galrator.webservices.v3.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.fragment.selections.accountDataSelections
import com.galrator.webservices.v3.type.AccountType
import com.galrator.webservices.v3.type.GraphQLString

/**
 * Query for the current user's account data.
 */
object AccountQuerySelections {
  /**
   * __typename comes first so the fragment's type condition can be compared with the returned type
   * before the account fields are applied.
   */
  private val __account: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "AccountType",
      possibleTypes = listOf("AccountType")
    ).selections(
      selections = accountDataSelections.__root
    ).build()
  )

  /**
   * The account field takes no arguments.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "account",
      type = AccountType.type
    ).selections(
      selections = __account
    ).build()
  )
}
