/*
 * Selects four nullable fields of a final grade fragment for Apollo's runtime: grade and
 * teacherComment as strings, percent as a float and inProgressStatus as a boolean. Unlike most
 * lists here, it has no guid field.
 */
package com.galrator.webservices.v2.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.galrator.webservices.v2.type.GraphQLBoolean
import com.galrator.webservices.v2.type.GraphQLFloat
import com.galrator.webservices.v2.type.GraphQLString

public object finalGradeDataSelections {
  public val __root: List<CompiledSelection> = listOf(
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
    ).build(),
  )
}
