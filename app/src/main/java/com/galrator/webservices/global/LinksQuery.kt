/*
 * Describes the Links GraphQL operation, which takes one required integer, version, and asks for
 * the links object's type name together with the fields of the linksData fragment. Apollo calls
 * serializeVariables to write the version through LinksQuery_VariablesAdapter and sends document()
 * or id(). It then parses the reply with the adapter from adapter() into Data, whose links is null
 * when the server returns none. rootField hands Apollo the selection tree under the
 * UnversionedSchema root type.
 */
package com.galrator.webservices.global

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.global.adapter.LinksQuery_ResponseAdapter
import com.galrator.webservices.global.adapter.LinksQuery_VariablesAdapter
import com.galrator.webservices.global.fragment.LinksData
import com.galrator.webservices.global.selections.LinksQuerySelections
import com.galrator.webservices.global.type.UnversionedSchema

/**
 * Being a data class, two LinksQuery values with the same version are equal and hash alike.
 */
data class LinksQuery(val version: Int) : Query<LinksQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    LinksQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = LinksQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data", 
      type = UnversionedSchema.type
    )
    .selections(LinksQuerySelections.__root)
    .build()
  }

  data class Data(
    val links: Links?
  ) : Query.Data

  /**
   * Holds the type name and, beside it, the fragment's fields, which are read from the same JSON
   * object rather than from a nested one.
   */
  data class Links(
    val __typename: String,
    val linksData: LinksData
  )

  companion object {
    const val OPERATION_ID: String =
        "a3141008bec09c07abe046ad5dc8011be1ccd3726217324cc1db33ef1bf20906"

    /**
     * The escaped dollar signs yield a literal $version, and that variable name must match the
     * "version" key written by LinksQuery_VariablesAdapter.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query Links(${'$'}version: Int!) { links(version: ${'$'}version) { __typename ...linksData } }  fragment linksData on LinksType { authBaseUrl }"

    const val OPERATION_NAME: String = "Links"
  }
}
