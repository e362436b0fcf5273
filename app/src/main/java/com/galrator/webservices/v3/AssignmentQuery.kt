/*
 * Describes a GraphQL query that fetches one assignment by its guid with the assignmentData
 * fragment, for the Apollo Kotlin client. As a data class, it gets equality and hashing from guid.
 * serializeVariables writes that guid as the query variable before the reply is decoded through
 * adapter() into Data.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.AssignmentQuery_ResponseAdapter
import com.galrator.webservices.v3.adapter.AssignmentQuery_VariablesAdapter
import com.galrator.webservices.v3.fragment.AssignmentData
import com.galrator.webservices.v3.selections.AssignmentQuerySelections
import com.galrator.webservices.v3.type.RootQueryV3

data class AssignmentQuery(
  val guid: String
) : Query<AssignmentQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    // Delegates to the generated variables adapter, which writes this instance's guid for the
    // $guid variable.
    AssignmentQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<AssignmentQuery.Data> =
      AssignmentQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = RootQueryV3.type
  ).selections(AssignmentQuerySelections.__root).build()

  /**
   * assignment is nullable, so a reply may carry no assignment, and callers must check for null
   * before reading assignmentData.
   */
  data class Data(
    val assignment: Assignment?
  ) : Query.Data

  data class Assignment(
    val __typename: String,
    val assignmentData: AssignmentData
  )

  companion object {
    const val OPERATION_ID: String =
        "8f11847195bc41e9b7a3abaca7b2aab7a27d6f343c476beee5fa3ae59027a041"

    /**
     * The variable is declared as ID! and so is non-null, which matches the non-null guid
     * property.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "query Assignment(\$guid: ID!) { assignment(guid: \$guid) { __typename ...assignmentData } }  fragment assignmentData on AssignmentType { guid title category description dueDate scoreLabel pointsEarned pointsPossible teacherComment attributeMissing attributeLate attributeCollected attributeExempt includedInFinalGrade attributeIncomplete }"

    const val OPERATION_NAME: String = "Assignment"
  }
}
