/*
 * Describes, as Apollo compiled selections, the five scalar fields read for a standard grade
 * object, so the runtime can walk or store that object field by field. termDataSelections nests
 * this list under its standardGrades field.
 */
package com.galrator.webservices.v3.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.type.GraphQLID
import com.galrator.webservices.v3.type.GraphQLString

object standardGradeDataSelections {
  /**
   * Only guid is declared non-null. The other four string fields may come back null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLID.type.notNull()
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
    ).build()
  )
}
