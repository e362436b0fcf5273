/*
 * Describes the query that looks up a district code from a URL. It returns a districtCode object
 * whose only selected field is the nullable code string.
 */
package com.galrator.webservices.global.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.galrator.webservices.global.type.DistrictCode
import com.galrator.webservices.global.type.GraphQLString

internal object DistrictByURLQuerySelections {
  /**
   * Only the plain code scalar is selected here. With no fragment to match, no __typename field is
   * requested.
   */
  private val __districtCode: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "code",
          type = GraphQLString.type
      ).build()
  )

  /**
   * The url argument takes its value from the operation variable of the same name.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "districtCode",
          type = DistrictCode.type
      ).arguments(listOf(
          CompiledArgument.Builder(
              name = "url",
              value = CompiledVariable("url")
          ).build()
      ))
      .selections(__districtCode)
      .build()
  )
}
