/*
 * Lists the Apollo compiled selections for a term fragment: nullable scalar fields for the term,
 * plus a single finalGrade object and a standardGrades list. Each nested field goes through a
 * private list that pairs a non-null __typename with a fragment delegating to another fragment's
 * __root. The private lists come before __root because object properties initialize in the order
 * written, and __root reads them.
 */
package com.galrator.webservices.v2.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.type.FinalGrade
import com.galrator.webservices.v2.type.GraphQLBoolean
import com.galrator.webservices.v2.type.GraphQLInt
import com.galrator.webservices.v2.type.GraphQLString
import com.galrator.webservices.v2.type.StandardGrade

public object termDataSelections {
  /**
   * Applies finalGradeDataSelections only when the returned __typename is FinalGrade. The
   * __typename field itself is always requested and is non-null.
   */
  private val __finalGrade: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "FinalGrade",
      possibleTypes = listOf("FinalGrade")
    ).selections(
      selections = finalGradeDataSelections.__root
    ).build()
  )

  /**
   * Same gate for each element of standardGrades, using StandardGrade.
   */
  private val __standardGrades: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "StandardGrade",
      possibleTypes = listOf("StandardGrade")
    ).selections(
      selections = standardGradeDataSelections.__root
    ).build()
  )

  /**
   * start and end arrive as Strings and sort as an Int. Nothing here is marked notNull(), so every
   * field, the standardGrades list and each of its elements may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "label",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "start",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "sort",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "end",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "citizenGrade",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "citizenDescription",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "sendingGrades",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "finalGrade",
      type = FinalGrade.type
    ).selections(
      selections = __finalGrade
    ).build(),
    CompiledField.Builder(
      name = "standardGrades",
      type = StandardGrade.type.list()
    ).selections(
      selections = __standardGrades
    ).build()
  )
}
