/*
 * Describes, for the Apollo GraphQL runtime, the fields selected by a fragment on an assignment
 * type: fifteen scalar fields, each given by name and schema type, with no nested objects or
 * arguments. Apollo's runtime, such as its normalized cache, reads the list to know which keys to
 * read or write. Each entry's name must match the fragment's field name and its type must match
 * the schema type, or cached data will not line up.
 */
package com.galrator.webservices.v2.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.galrator.webservices.v2.type.GraphQLBoolean
import com.galrator.webservices.v2.type.GraphQLFloat
import com.galrator.webservices.v2.type.GraphQLString

/**
 * sectionDataSelections reuses __root inside its assignments sub-selection, so a change here
 * changes that selection too.
 */
public object assignmentDataSelections {
  /**
   * No type is wrapped in notNull(), so every field may be null: strings for text and dates,
   * floats for the two point fields, and booleans for the flags.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLString.type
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
    ).build(),
  )
}
