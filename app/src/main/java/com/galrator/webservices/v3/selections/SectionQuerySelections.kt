/*
 * Describes the section query selections: one nullable section field looked up by the guid
 * variable, with its contents taken from the shared sectionData fragment selections. The nested
 * list is declared before __root, so it is already initialized when __root is built.
 */
package com.galrator.webservices.v3.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.fragment.selections.sectionDataSelections
import com.galrator.webservices.v3.type.GraphQLString
import com.galrator.webservices.v3.type.SectionType

public object SectionQuerySelections {
  /**
   * __typename is paired with a fragment whose only possible type is SectionType, so the fragment
   * matches whenever section is present.
   */
  private val __section: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "SectionType",
      possibleTypes = listOf(
        "SectionType"
      )
    )
      .selections(sectionDataSelections.__root)
      .build()
  )

  /**
   * Moving this declaration above __section would make __root embed a selection list that is not
   * yet initialized.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "section",
      type = SectionType.type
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
