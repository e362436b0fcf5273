/*
 * Describes to the Apollo runtime a GraphQL query that fetches one assignment by its guid. The
 * guid constructor value is the only variable. serializeVariables passes the whole query to the
 * variables adapter, which writes the value for the $guid declared in the document. The response
 * is parsed through adapter() into Data. Its Assignment wraps the shared assignmentData fragment
 * next to the __typename read from the response.
 */
package com.galrator.webservices.v2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.adapter.AssignmentQuery_ResponseAdapter
import com.galrator.webservices.v2.adapter.AssignmentQuery_VariablesAdapter
import com.galrator.webservices.v2.fragment.AssignmentData
import com.galrator.webservices.v2.selections.AssignmentQuerySelections
import com.galrator.webservices.v2.type.V2

/**
 * Because this is a data class, equality and hashing follow guid, so two queries for the same guid
 * compare equal.
 */
data class AssignmentQuery(
  val guid: String,
) : Query<AssignmentQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Passes this query itself so the adapter can read guid. The document declares it as String!,
    // so guid is non-null here.
    AssignmentQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = AssignmentQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = V2.type
  ).selections(AssignmentQuerySelections.__root).build()

  /**
   * assignment is nullable, so callers must handle a response that carries no assignment.
   */
  data class Data(
    val assignment: Assignment?
  ) : Query.Data

  data class Assignment(
    val __typename: String,
    val assignmentData: AssignmentData
  )

  companion object {
    /**
     * Returned by id() as this operation's identifier.
     */
    const val OPERATION_ID: String =
        "3c6375b286ac97ed48025cf069dbe1b444de51a296fcb41febc5d0b0027a8616"

    /**
     * The minimized GraphQL document sent to the server.
     */
    val OPERATION_DOCUMENT: String
      get() = "query Assignment(${'$'}guid: String!) { assignment(guid: ${'$'}guid) { __typename ...assignmentData } }  fragment assignmentData on Assignment { guid title category description dueDate scoreLabel pointsEarned pointsPossible teacherComment attributeMissing attributeLate attributeCollected attributeExempt includedInFinalGrade attributeIncomplete }"

    /**
     * Must stay equal to the name after "query" in OPERATION_DOCUMENT, which is Assignment.
     */
    const val OPERATION_NAME: String = "Assignment"
  }
}
