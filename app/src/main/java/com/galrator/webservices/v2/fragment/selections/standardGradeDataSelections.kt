/*
 * Lists the five nullable string fields of a standard grade fragment for Apollo's runtime, keeping
 * grade and gradeAbbreviation as two separate strings. Unlike finalGradeDataSelections, it has no
 * numeric percent field.
 */
package com.galrator.webservices.v2.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.galrator.webservices.v2.type.GraphQLString

public object standardGradeDataSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "grade",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "gradeAbbreviation",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "teacherComment",
      type = GraphQLString.type
    ).build(),
  )
}
