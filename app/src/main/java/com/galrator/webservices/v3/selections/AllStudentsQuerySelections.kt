/*
 * Builds the selection tree for every student together with each student's sections. It combines
 * studentDataSelections and sectionDataSelections the same way the single-student query does, but
 * over a list and without arguments.
 */
package com.galrator.webservices.v3.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.fragment.selections.sectionDataSelections
import com.galrator.webservices.v3.fragment.selections.studentDataSelections
import com.galrator.webservices.v3.type.GraphQLString
import com.galrator.webservices.v3.type.SectionType
import com.galrator.webservices.v3.type.StudentType

/**
 * Query to get all of the students and their section data.
 */
object AllStudentsQuerySelections {
  /**
   * Declared before __students because Kotlin initializes object properties in source order and
   * __students reads this list.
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
   * Besides the student fragment, each element also selects its sections list, which is the only
   * difference from the first-level query.
   */
  private val __students: List<CompiledSelection> = listOf(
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
   * No argument is passed, so the whole students list is returned in one field.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "students",
      type = StudentType.type.list()
    ).selections(
      selections = __students
    ).build()
  )
}
