/*
 * Describes one GraphQL query that fetches a single standard grade by its guid. The Apollo runtime
 * takes the document text and identifier from the companion, writes guid as the variable through
 * the variables adapter, and parses the reply into Data through the response adapter. rootField
 * gives the same selection tree for cache normalization.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.StandardGradeQuery_ResponseAdapter
import com.galrator.webservices.v3.adapter.StandardGradeQuery_VariablesAdapter
import com.galrator.webservices.v3.fragment.StandardGradeData
import com.galrator.webservices.v3.selections.StandardGradeQuerySelections
import com.galrator.webservices.v3.type.RootQueryV3
import java.io.IOException

data class StandardGradeQuery(
  val guid: String,
) : Query<StandardGradeQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes the guid property as the non-null ID variable that the document declares, so guid
    // must be set before the query is executed.
    StandardGradeQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = StandardGradeQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = RootQueryV3.type
      ).selections(selections = StandardGradeQuerySelections.__root).build()

  data class Data(
    val standardGrade: StandardGrade?,
  ) : Query.Data

  /**
   * Holds the typename and the fragment object, and grade fields such as title, grade and
   * teacherComment are read through standardGradeData.
   */
  data class StandardGrade(
    val __typename: String,
    val standardGradeData: StandardGradeData,
  )

  companion object {
    const val OPERATION_ID: String =
        "17cb4e47c30b929fba22c94ce7a8ffecea60a34b2911ccfc8d2389e0eabaa579"

    const val OPERATION_NAME: String = "StandardGrade"

    /**
     * This is a getter, so the string is rebuilt on each read, and the ${'$'} pieces produce a
     * literal dollar sign instead of a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() = "query StandardGrade(${'$'}guid: ID!) { standardGrade(guid: ${'$'}guid) { __typename ...standardGradeData } }  fragment standardGradeData on StandardGradeType { guid title grade gradeAbbreviation teacherComment }"
  }
}
