/*
 * Describes the time zone query: it passes a district URL and reads back the nullable name of the
 * returned timezone object.
 */
package com.galrator.webservices.global.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.galrator.webservices.global.type.GraphQLString
import com.galrator.webservices.global.type.Timezone

internal object TimeZoneQuerySelections {
  private val __timezone: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "name",
          type = GraphQLString.type
      ).build()
  )

  /**
   * The server-side argument is named districtUrl, but its value comes from an operation variable
   * named url. Renaming either name requires keeping that mapping in step with the query's
   * variables.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "timezone",
          type = Timezone.type
      ).arguments(listOf(
          CompiledArgument.Builder(
              name = "districtUrl",
              value = CompiledVariable("url")
          ).build()
      ))
      .selections(__timezone)
      .build()
  )
}
