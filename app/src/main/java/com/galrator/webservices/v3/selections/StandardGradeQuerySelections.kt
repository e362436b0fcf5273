/*
 * Describes the standardGrade query selections: one standardGrade field fetched by the guid
 * variable, with its fields supplied by the shared standardGradeData fragment selections.
 * __standardGrade initializes first and is then nested under the root field.
 */
package com.galrator.webservices.v3.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.fragment.selections.standardGradeDataSelections
import com.galrator.webservices.v3.type.GraphQLString
import com.galrator.webservices.v3.type.StandardGradeType

public object StandardGradeQuerySelections {
  /**
   * Returning __typename lets the response object be matched to the StandardGradeType condition.
   * Because that is the only possible type, the fragment fields are read whenever the object
   * exists.
   */
  private val __standardGrade: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "StandardGradeType",
      possibleTypes = listOf(
        "StandardGradeType"
      )
    )
      .selections(standardGradeDataSelections.__root)
      .build()
  )

  /**
   * StandardGradeType.type is not wrapped in notNull, so a guid with no matching grade can yield a
   * null field instead of an error in the shape.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "standardGrade",
      type = StandardGradeType.type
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
