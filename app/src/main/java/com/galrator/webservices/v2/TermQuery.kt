/*
 * Fetches one term by its guid over GraphQL. The variables adapter writes the query's variable,
 * the response adapter reads the JSON reply into Data, and the companion's constants supply the
 * query text, name and id. Term keeps the reply's __typename beside a TermData that holds the
 * fields selected by the termData fragment.
 */
package com.galrator.webservices.v2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.adapter.TermQuery_ResponseAdapter
import com.galrator.webservices.v2.adapter.TermQuery_VariablesAdapter
import com.galrator.webservices.v2.fragment.TermData
import com.galrator.webservices.v2.selections.TermQuerySelections
import com.galrator.webservices.v2.type.V2

/**
 * guid is sent as the non-null $guid variable, and as a data class two queries with an equal guid
 * compare equal.
 */
data class TermQuery(
  val guid: String
) : Query<TermQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    TermQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = TermQuery_ResponseAdapter.Data.obj()

  /**
   * Root field named data, of schema type V2, carrying this query's selections; it describes the
   * reply's shape to the library and sends nothing itself.
   */
  override fun rootField(): CompiledField =
  CompiledField.Builder(
    name = "data",
    type = V2.type
  ).selections(TermQuerySelections.__root).build()

  /**
   * term is nullable, so callers must handle a reply that carries no term.
   */
  data class Data(
    val term: Term?
  ) : Query.Data

  data class Term(
    val __typename: String,
    val termData: TermData
  )

  companion object {
    const val OPERATION_ID: String =
        "de3234e960c8392afbaab07fc8b823cce55ea00cb251466747c3ede63a794394"

    /**
     * The getter rebuilds the text on each read. It also declares finalGradeData and
     * standardGradeData because termData spreads them, and the \$ escapes keep the dollar signs
     * literal instead of being interpolated.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query Term(\$guid: String!) { term(guid: \$guid) { __typename ...termData } }  fragment finalGradeData on FinalGrade { grade percent inProgressStatus teacherComment }  fragment standardGradeData on StandardGrade { guid title grade gradeAbbreviation teacherComment }  fragment termData on Term { guid label start sort end citizenGrade citizenDescription sendingGrades finalGrade { __typename ...finalGradeData } standardGrades { __typename ...standardGradeData } }"

    const val OPERATION_NAME: String = "Term"
  }
}
