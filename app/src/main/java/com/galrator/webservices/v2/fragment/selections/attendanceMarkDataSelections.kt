/*
 * Lists the four nullable fields of an attendance mark fragment, three strings and one boolean,
 * for Apollo's runtime. sectionDataSelections nests this list under each element of its
 * attendanceMarks field.
 */
package com.galrator.webservices.v2.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.galrator.webservices.v2.type.GraphQLBoolean
import com.galrator.webservices.v2.type.GraphQLString

public object attendanceMarkDataSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "attendanceLabel",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "dateMarked",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "absentValue",
      type = GraphQLBoolean.type
    ).build(),
  )
}
