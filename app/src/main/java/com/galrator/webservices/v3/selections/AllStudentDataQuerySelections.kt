/*
 * Builds the selection tree for fetching one student by guid. The student's own fields come from
 * studentDataSelections, and a sections list sits beside that fragment, with each section filled
 * from sectionDataSelections. Private lists are declared innermost first because Kotlin
 * initializes object properties in source order and each list reads the one above it.
 */
package com.galrator.webservices.v3.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.fragment.selections.sectionDataSelections
import com.galrator.webservices.v3.fragment.selections.studentDataSelections
import com.galrator.webservices.v3.type.GraphQLString
import com.galrator.webservices.v3.type.SectionType
import com.galrator.webservices.v3.type.StudentType

/**
 * Query to get all of the data for a specified student and their associated sections.
 */
object AllStudentDataQuerySelections {
  /**
   * Applied to every element of sections. The list and its elements are both nullable, since
   * list() is used without notNull.
   */
  private val __sections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "SectionType",
      possibleTypes = listOf("SectionType")
    ).selections(
      selections = sectionDataSelections.__root
    ).build()
  )

  /**
   * sections sits outside the StudentType fragment, so it is selected on the student object
   * whether or not the fragment's type condition is matched.
   */
  private val __student: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "StudentType",
      possibleTypes = listOf("StudentType")
    ).selections(
      selections = studentDataSelections.__root
    ).build(),
    CompiledField.Builder(
      name = "sections",
      type = SectionType.type.list()
    ).selections(
      selections = __sections
    ).build()
  )

  /**
   * The guid argument is a variable reference, so its value is taken from the operation's
   * variables when the field is resolved or cached rather than being fixed here.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "student",
      type = StudentType.type
    ).arguments(
      arguments = listOf(
        CompiledArgument.Builder("guid", CompiledVariable("guid")).build()
      )
    ).selections(
      selections = __student
    ).build()
  )
}
