/*
 * Describes the response shape of the studentPhoto query: a nullable field found by the guid
 * variable. The returned object holds its __typename and the student photo data fragment's
 * selections.
 */
package com.galrator.webservices.v2.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.fragment.selections.studentPhotoDataSelections
import com.galrator.webservices.v2.type.GraphQLString
import com.galrator.webservices.v2.type.StudentPhoto

public object StudentPhotoQuerySelections {
  /**
   * Initialized ahead of __root, which reads it. The fragment matches only when __typename is
   * StudentPhoto.
   */
  private val __studentPhoto: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(), 
    CompiledFragment.Builder(
      typeCondition = "StudentPhoto",
      possibleTypes = listOf("StudentPhoto")
    ).selections(studentPhotoDataSelections.__root)
    .build()
  )

  /**
   * The guid argument is filled from the operation's guid variable at execution.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "studentPhoto",
      type = StudentPhoto.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "guid",
        value = CompiledVariable("guid")
      ).build()
    ))
    .selections(__studentPhoto)
    .build()
  )
}
