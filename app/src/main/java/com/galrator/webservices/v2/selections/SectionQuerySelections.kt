/*
 * Describes the response shape of the section query: a nullable section field looked up by the
 * guid variable. The returned object carries its __typename and the section data fragment's
 * selections.
 */
package com.galrator.webservices.v2.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.fragment.selections.sectionDataSelections
import com.galrator.webservices.v2.type.GraphQLString
import com.galrator.webservices.v2.type.Section_V2

public object SectionQuerySelections {
  /**
   * Declared before __root because object properties initialize in order. The fragment matches
   * only the Section_V2 type.
   */
  private val __section: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(), 
    CompiledFragment.Builder(
      typeCondition = "Section_V2",
      possibleTypes = listOf("Section_V2")
    ).selections(sectionDataSelections.__root)
    .build()
  )

  /**
   * The guid argument takes its value from the operation variable of the same name.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "section",
      type = Section_V2.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "guid",
        value = CompiledVariable("guid")
      ).build()
    ))
    .selections(__section)
    .build()
  )
}
