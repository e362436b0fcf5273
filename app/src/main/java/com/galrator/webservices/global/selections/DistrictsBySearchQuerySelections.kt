/*
 * Describes the district search query. A districts field, filtered by the search variable, returns
 * count and total integers plus a list of districts. Each element of that list is read through the
 * shared district fragment selections.
 */
package com.galrator.webservices.global.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.global.fragment.selections.districtDataSelections
import com.galrator.webservices.global.type.District
import com.galrator.webservices.global.type.Districts
import com.galrator.webservices.global.type.GraphQLInt
import com.galrator.webservices.global.type.GraphQLString

internal object DistrictsBySearchQuerySelections {
  /**
   * Per-element selection for the inner districts list. It pairs __typename with the District
   * fragment, the same shape DistrictByCodeQuerySelections uses for its single district. The
   * suffix 1 tells it apart from __districts, since the name districts is used at two levels.
   */
  private val __districts1: List<CompiledSelection> = listOf(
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
   * Selection on the Districts wrapper. count and total are nullable ints, and the nested
   * districts field is a list() of District whose elements use __districts1.
   */
  private val __districts: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "count",
          type = GraphQLInt.type
      ).build(),
      CompiledField.Builder(
          name = "total",
          type = GraphQLInt.type
      ).build(),
      CompiledField.Builder(
          name = "districts",
          type = District.type.list()
      ).selections(__districts1)
      .build()
  )

  /**
   * Top-level districts field. Its search argument is bound to the search variable.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "districts",
          type = Districts.type
      ).arguments(listOf(
          CompiledArgument.Builder(
              name = "search",
              value = CompiledVariable("search")
          ).build()
      ))
      .selections(__districts)
      .build()
  )
}
