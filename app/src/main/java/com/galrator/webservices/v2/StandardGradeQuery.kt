/*
 * Defines the StandardGrade GraphQL query, which fetches one standard grade by its guid, as an
 * Apollo Query. A client sends the query text from document(), or the fixed id from id(), along
 * with the guid variable that serializeVariables writes. It then decodes the reply through
 * adapter() into Data, whose nullable standardGrade wraps the standardGradeData fragment fields.
 * rootField() describes the same selection tree under the top-level data field.
 */
package com.galrator.webservices.v2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.adapter.StandardGradeQuery_ResponseAdapter
import com.galrator.webservices.v2.adapter.StandardGradeQuery_VariablesAdapter
import com.galrator.webservices.v2.fragment.StandardGradeData
import com.galrator.webservices.v2.selections.StandardGradeQuerySelections
import com.galrator.webservices.v2.type.V2

data class StandardGradeQuery(
  val guid: String,
) : Query<StandardGradeQuery.Data> {
  data class Data(
    val standardGrade: StandardGrade?,
  ) : com.apollographql.apollo3.api.Query.Data

  /**
   * __typename is requested beside the fragment spread, and the fragment's fields (guid, title,
   * grade, gradeAbbreviation, teacherComment) arrive grouped in standardGradeData.
   */
  data class StandardGrade(
    val __typename: String,
    val standardGradeData: StandardGradeData,
  )

  companion object {
    const val OPERATION_ID: String =
        "6178a53b55e2e02ccc95f0d4018f58a73d551c87c802abf400207da3ff2fbc3a"

    /**
     * ${'$'} yields a literal dollar sign, so the text reads $guid as a GraphQL variable instead
     * of being treated as a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() = "query StandardGrade(${'$'}guid: String!) { standardGrade(guid: ${'$'}guid) { __typename ...standardGradeData } }  fragment standardGradeData on StandardGrade { guid title grade gradeAbbreviation teacherComment }"

    const val OPERATION_NAME: String = "StandardGrade"
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
    // Writes this query's guid property as the request's variables object.
    StandardGradeQuery_VariablesAdapter.toJson(
      writer,
      customScalarAdapters,
      this,
    )
  }

  override fun adapter(): Adapter<Data> = StandardGradeQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = V2.type,
      ).selections(
        selections = StandardGradeQuerySelections.__root
      ).build()
}
