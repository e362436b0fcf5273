/*
 * Describes the response shape of the student schools query. The student field, found by the guid
 * variable, selects the student's own guid and a nullable list of schools. Each school has its
 * __typename and the school data fragment's selections. Selections nest two deep, so the lists are
 * declared innermost first.
 */
package com.galrator.webservices.v2.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.fragment.selections.schoolDataSelections
import com.galrator.webservices.v2.type.GraphQLString
import com.galrator.webservices.v2.type.School_V2
import com.galrator.webservices.v2.type.Student_V2

public object StudentSchoolQuerySelections {
  /**
   * Per-school selection; the fragment applies only when __typename is School_V2.
   */
  private val __schools: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(), 
    CompiledFragment.Builder(
      typeCondition = "School_V2",
      possibleTypes = listOf("School_V2")
    ).selections(schoolDataSelections.__root)
    .build()
  )

  /**
   * Unlike the schools list, the student level requests no __typename and no fragment, only guid
   * and schools.
   */
  private val __student: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLString.type
    ).build(), 
    CompiledField.Builder(
      name = "schools",
      type = School_V2.type.list()
    )
    .selections(__schools)
    .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "student",
      type = Student_V2.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "guid",
        value = CompiledVariable("guid")
      ).build()
    ))
    .selections(__student)
    .build()
  )
}
