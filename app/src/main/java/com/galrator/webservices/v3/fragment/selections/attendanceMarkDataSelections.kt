/*
 * Holds the selection set of an attendance mark fragment, which sectionDataSelections nests under
 * each attendanceMarks item whose __typename is AttendanceMarkType.
 */
package com.galrator.webservices.v3.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.type.GraphQLBoolean
import com.galrator.webservices.v3.type.GraphQLID
import com.galrator.webservices.v3.type.GraphQLString

object attendanceMarkDataSelections {
  /**
   * Only guid is non-null. absentValue is a nullable Boolean, so null must be handled apart from
   * false.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLID.type.notNull()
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
    ).build()
  )
}
