/*
 * Builds the selections for a query that fetches one student, chosen by the operation variable
 * guid, and returns the student fragment fields alongside the student's sections list. The lists
 * are layered from the leaf up: __sections first, then __student, which embeds it, then __root.
 * That order is required because object properties initialize top to bottom.
 */
package com.galrator.webservices.v2.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.fragment.selections.sectionDataSelections
import com.galrator.webservices.v2.fragment.selections.studentDataSelections
import com.galrator.webservices.v2.type.GraphQLString
import com.galrator.webservices.v2.type.Section_V2
import com.galrator.webservices.v2.type.Student_V2

public object AllStudentDataQuerySelections {
  /**
   * Each sections element gets sectionDataSelections only when its __typename is Section_V2.
   */
  private val __sections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Section_V2",
      possibleTypes = listOf("Section_V2")
    ).selections(
      selections = sectionDataSelections.__root
    ).build()
  )

  /**
   * sections sits outside the Student_V2 fragment, so it is requested directly on the student
   * object in addition to the fragment fields.
   */
  private val __student: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Student_V2",
      possibleTypes = listOf("Student_V2")
    ).selections(
      selections = studentDataSelections.__root
    ).build(),
    CompiledField.Builder(
      name = "sections",
      type = Section_V2.type.list()
    ).selections(
      selections = __sections
    ).build()
  )

  /**
   * The guid argument is a CompiledVariable, so its value comes from the operation's variables at
   * execution. The student result is nullable.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "student",
      type = Student_V2.type
    ).arguments(
      arguments = listOf(
        CompiledArgument.Builder(
          name = "guid",
          value = CompiledVariable("guid")
        ).build()
      )
    ).selections(
      selections = __student
    ).build()
  )
}
