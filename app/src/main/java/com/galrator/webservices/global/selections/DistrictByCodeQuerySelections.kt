/*
 * Describes the district-by-code query: a single district field, chosen by the code variable,
 * whose contents come entirely from the shared district fragment selections.
 */
package com.galrator.webservices.global.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.global.fragment.selections.districtDataSelections
import com.galrator.webservices.global.type.District
import com.galrator.webservices.global.type.GraphQLString

internal object DistrictByCodeQuerySelections {
  /**
   * __typename is requested next to the fragment so the reader can match the object against the
   * District type condition before applying districtDataSelections.__root. District is listed as
   * the only possible type.
   */
  private val __district: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "District",
          possibleTypes = listOf("District")
      ).selections(districtDataSelections.__root)
      .build()
  )

  /**
   * The code argument is bound to the operation variable named code, so its value comes from the
   * query's variables when it runs, not from a literal.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "district",
          type = District.type
      ).arguments(listOf(
          CompiledArgument.Builder(
              name = "code",
              value = CompiledVariable("code")
          ).build()
      ))
      .selections(__district)
      .build()
  )
}
