/*
 * Describes the validatedRedirectURL query selections: one field that takes a redirectURL variable
 * and returns a nullable redirectUrl string.
 */
package com.galrator.webservices.v3.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.galrator.webservices.v3.type.GraphQLString
import com.galrator.webservices.v3.type.ValidatedRedirectURLTypeV3

public object ValidatedRedirectURLQuerySelections {
  /**
   * The selected field is spelled redirectUrl, while the argument and variable use redirectURL.
   * Each spelling must match its own schema name exactly.
   */
  private val __validatedRedirectURL: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "redirectUrl",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Neither level is marked notNull, so both a null field and a null redirectUrl are possible
   * responses.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "validatedRedirectURL",
      type = ValidatedRedirectURLTypeV3.type
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          name = "redirectURL",
          value = CompiledVariable("redirectURL")
        ).build()
      ))
      .selections(__validatedRedirectURL)
      .build()
  )
}
