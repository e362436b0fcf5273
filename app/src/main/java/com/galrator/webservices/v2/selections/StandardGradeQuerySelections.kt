/*
 * Describes the response shape of the standardGrade query: a nullable field fetched by the guid
 * variable. The returned object carries its __typename and the standard grade data fragment's
 * selections.
 */
package com.galrator.webservices.v2.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.fragment.selections.standardGradeDataSelections
import com.galrator.webservices.v2.type.GraphQLString
import com.galrator.webservices.v2.type.StandardGrade

public object StandardGradeQuerySelections {
  /**
   * Must precede __root so it is initialized when __root is built. The fragment applies only to
   * StandardGrade.
   */
  private val __standardGrade: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(), 
    CompiledFragment.Builder(
      typeCondition = "StandardGrade",
      possibleTypes = listOf("StandardGrade")
    ).selections(standardGradeDataSelections.__root)
    .build()
  )

  /**
   * Root entry point; guid is bound from the operation variable named guid.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "standardGrade",
      type = StandardGrade.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "guid",
        value = CompiledVariable("guid")
      ).build()
    ))
    .selections(__standardGrade)
    .build()
  )
}
