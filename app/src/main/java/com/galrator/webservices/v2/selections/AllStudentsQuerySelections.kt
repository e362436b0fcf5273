/*
 * Selects the students list and, for each element, both the student fragment fields and a sections
 * list carrying the section fragment fields. This is the same per-student shape the single-student
 * query builds, but applied to every student returned.
 */
package com.galrator.webservices.v2.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.fragment.selections.sectionDataSelections
import com.galrator.webservices.v2.fragment.selections.studentDataSelections
import com.galrator.webservices.v2.type.GraphQLString
import com.galrator.webservices.v2.type.Section_V2
import com.galrator.webservices.v2.type.Student_V2

public object AllStudentsQuerySelections {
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
   * __typename and the Student_V2 fragment apply to each element. sections is a plain field on
   * each element, so it is requested whatever that element's type is.
   */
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
    ).build(),
    CompiledField.Builder(
      name = "sections",
      type = Section_V2.type.list()
    ).selections(
      selections = __sections
    ).build()
  )

  /**
   * Declared last because it reads __students, which in turn reads __sections, and object
   * properties initialize in source order.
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
