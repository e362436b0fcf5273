/*
 * Selects the students list with only the student fragment fields on each element and no nested
 * sections, a lighter shape than the query that also adds sections.
 */
package com.galrator.webservices.v2.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.fragment.selections.studentDataSelections
import com.galrator.webservices.v2.type.GraphQLString
import com.galrator.webservices.v2.type.Student_V2

public object AllStudentsFirstLevelQuerySelections {
  private val __students: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Student_V2",
      possibleTypes = listOf("Student_V2")
    ).selections(
      selections = studentDataSelections.__root
    ).build()
  )

  /**
   * No arguments are passed, so nothing here narrows which students come back. Both the list and
   * its elements are nullable.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "students",
      type = Student_V2.type.list()
    ).selections(
      selections = __students
    ).build()
  )
}
