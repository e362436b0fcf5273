/*
 * Defines the StudentPhoto GraphQL query, which asks for the image of the student identified by
 * guid, as an Apollo Query. Requests carry either document() or id() plus the guid variable that
 * serializeVariables writes. The reply is decoded by adapter() into Data, and its studentPhoto is
 * null whenever the response field is null. rootField() exposes the matching selection tree rooted
 * at the data field.
 */
package com.galrator.webservices.v2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.adapter.StudentPhotoQuery_ResponseAdapter
import com.galrator.webservices.v2.adapter.StudentPhotoQuery_VariablesAdapter
import com.galrator.webservices.v2.fragment.StudentPhotoData
import com.galrator.webservices.v2.selections.StudentPhotoQuerySelections
import com.galrator.webservices.v2.type.V2

data class StudentPhotoQuery(
  val guid: String,
) : Query<StudentPhotoQuery.Data> {
  data class Data(
    val studentPhoto: StudentPhoto?,
  ) : com.apollographql.apollo3.api.Query.Data

  /**
   * Holds __typename plus the studentPhotoData fragment, which carries only the image field.
   */
  data class StudentPhoto(
    val __typename: String,
    val studentPhotoData: StudentPhotoData,
  )

  companion object {
    const val OPERATION_ID: String =
        "eab0b2edf148dd929de9c405ff8186bb97aac89f2bf38c4cd865574025333764"

    /**
     * The doubled spaces before "fragment" only separate the operation from the fragment
     * definition in the same document text.
     */
    val OPERATION_DOCUMENT: String
      get() = "query StudentPhoto(${'$'}guid: String!) { studentPhoto(guid: ${'$'}guid) { __typename ...studentPhotoData } }  fragment studentPhotoData on StudentPhoto { image }"

    const val OPERATION_NAME: String = "StudentPhoto"
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
    // Serializes the guid of this instance as the only variable.
    StudentPhotoQuery_VariablesAdapter.toJson(
      writer,
      customScalarAdapters,
      this,
    )
  }

  override fun adapter(): Adapter<Data> = StudentPhotoQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the root field named data on V2.type, taking its child fields from
   * StudentPhotoQuerySelections.__root so that they match the document.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = V2.type,
      ).selections(
        selections = StudentPhotoQuerySelections.__root
      ).build()
}
