/*
 * Lists the fields an assignment fragment selects as Apollo compiled selections, each giving a
 * name and a GraphQL type. sectionDataSelections nests this __root under every item of a section's
 * assignments list, behind the AssignmentType type condition. Any field added or removed here
 * therefore changes what each assignment of a section carries.
 */
package com.galrator.webservices.v3.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.type.GraphQLBoolean
import com.galrator.webservices.v3.type.GraphQLFloat
import com.galrator.webservices.v3.type.GraphQLID
import com.galrator.webservices.v3.type.GraphQLString

object assignmentDataSelections {
  /**
   * guid is the only field wrapped in notNull(), so it is the one value the schema guarantees.
   * pointsEarned and pointsPossible are nullable Floats, and the attribute and
   * includedInFinalGrade flags are nullable Booleans, so readers must treat null apart from 0 or
   * false.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "category",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "dueDate",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "scoreLabel",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "pointsEarned",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "pointsPossible",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "teacherComment",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "attributeMissing",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "attributeLate",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "attributeCollected",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "attributeExempt",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "includedInFinalGrade",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "attributeIncomplete",
      type = GraphQLBoolean.type
    ).build()
  )
}
