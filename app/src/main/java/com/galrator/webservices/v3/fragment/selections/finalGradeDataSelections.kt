/*
 * Selects a final grade fragment: a grade string, a Float percent, an inProgressStatus flag and a
 * teacher comment.
 */
package com.galrator.webservices.v3.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.galrator.webservices.v3.type.GraphQLBoolean
import com.galrator.webservices.v3.type.GraphQLFloat
import com.galrator.webservices.v3.type.GraphQLString

object finalGradeDataSelections {
  /**
   * No field is non-null, so percent may be null even when grade is present, and the reverse.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "grade",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "percent",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "inProgressStatus",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "teacherComment",
      type = GraphQLString.type
    ).build()
  )
}
