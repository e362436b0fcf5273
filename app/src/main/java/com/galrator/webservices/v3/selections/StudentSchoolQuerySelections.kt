/*
 * Describes the student-schools query selections in three nested levels. The first is the student
 * looked up by guid. The second is that student's guid and list of schools. The third is each
 * school's fields, taken from the shared schoolData fragment. Each inner list is declared before
 * the list that embeds it, because object properties initialize from top to bottom.
 */
package com.galrator.webservices.v3.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.fragment.selections.schoolDataSelections
import com.galrator.webservices.v3.type.GraphQLID
import com.galrator.webservices.v3.type.GraphQLString
import com.galrator.webservices.v3.type.SchoolType
import com.galrator.webservices.v3.type.StudentType

public object StudentSchoolQuerySelections {
  /**
   * This selection applies to each element of schools. __typename lets each element be matched
   * against the SchoolType fragment condition.
   */
  private val __schools: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "SchoolType",
      possibleTypes = listOf(
        "SchoolType"
      )
    )
      .selections(schoolDataSelections.__root)
      .build()
  )

  /**
   * guid is a non-null ID, so whenever a student is present its guid is present too. The schools
   * list and its elements may each be null.
   */
  private val __student: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "schools",
      type = SchoolType.type.list()
    )
      .selections(__schools)
      .build()
  )

  /**
   * The guid argument and the selected guid field share a name but are different things: the
   * argument is the input variable, and the field belongs to the returned student.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "student",
      type = StudentType.type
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
