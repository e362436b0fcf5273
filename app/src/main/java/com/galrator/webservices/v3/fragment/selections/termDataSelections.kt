/*
 * Declares the fields selected for a term object, with a single nested final grade and a list of
 * standard grades. Each is reached through a __typename field plus a fragment limited to that
 * type. The two private lists must stay above __root, since Kotlin builds object properties in
 * source order and __root reads both.
 */
package com.galrator.webservices.v3.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.type.FinalGradeType
import com.galrator.webservices.v3.type.GraphQLBoolean
import com.galrator.webservices.v3.type.GraphQLID
import com.galrator.webservices.v3.type.GraphQLInt
import com.galrator.webservices.v3.type.GraphQLString
import com.galrator.webservices.v3.type.StandardGradeType

object termDataSelections {
  /**
   * finalGrade is one nullable object, so these selections apply once per term and reuse
   * finalGradeDataSelections.__root.
   */
  private val __finalGrade: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "FinalGradeType",
      possibleTypes = listOf("FinalGradeType")
    ).selections(
      selections = finalGradeDataSelections.__root
    ).build()
  )

  /**
   * Applied to each element of standardGrades, so the five fields from standardGradeDataSelections
   * are read once per grade.
   */
  private val __standardGrades: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "StandardGradeType",
      possibleTypes = listOf("StandardGradeType")
    ).selections(
      selections = standardGradeDataSelections.__root
    ).build()
  )

  /**
   * guid and label are the only non-null fields here. start, end and sort may all be null, so
   * anything that orders terms by sort has to allow for a missing value.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "label",
      type = GraphQLString.type.notNull()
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
      type = FinalGradeType.type
    ).selections(
      selections = __finalGrade
    ).build(),
    CompiledField.Builder(
      name = "standardGrades",
      type = StandardGradeType.type.list()
    ).selections(
      selections = __standardGrades
    ).build()
  )
}
