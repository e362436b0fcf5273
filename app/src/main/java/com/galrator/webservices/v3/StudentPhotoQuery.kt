/*
 * Describes one GraphQL query that fetches a student's photo by guid, using the same Apollo flow
 * of variable serialization, response parsing through the generated adapter, and a root selection
 * tree for the cache. It reads only the image field and declares no fragment.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.StudentPhotoQuery_ResponseAdapter
import com.galrator.webservices.v3.adapter.StudentPhotoQuery_VariablesAdapter
import com.galrator.webservices.v3.selections.StudentPhotoQuerySelections
import com.galrator.webservices.v3.type.RootQueryV3
import java.io.IOException

data class StudentPhotoQuery(
  val guid: String,
) : Query<StudentPhotoQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    StudentPhotoQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The adapter builds Data from the response object, and studentPhoto stays null when the server
   * returns null for it.
   */
  override fun adapter(): Adapter<Data> = StudentPhotoQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = RootQueryV3.type
      ).selections(selections = StudentPhotoQuerySelections.__root).build()

  data class Data(
    val studentPhoto: StudentPhoto?,
  ) : Query.Data

  /**
   * image is nullable on its own, so a photo record that is present may still carry no image.
   */
  data class StudentPhoto(
    val image: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "cce4fc81d0a09f02e6bf7bd01a3c8f8dbc94aee1af1e4e8243be8f5760cc146e"

    const val OPERATION_NAME: String = "StudentPhoto"

    val OPERATION_DOCUMENT: String
      get() = "query StudentPhoto(${'$'}guid: ID!) { studentPhoto(guid: ${'$'}guid) { image } }"
  }
}
