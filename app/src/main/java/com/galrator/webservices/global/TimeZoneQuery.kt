/*
 * Describes the TimeZone GraphQL operation, in which a required string url is passed as the
 * districtUrl argument of timezone and only the zone's name comes back. serializeVariables writes
 * the url through TimeZoneQuery_VariablesAdapter, adapter() parses the reply into Data, and
 * rootField ties the selections to the UnversionedSchema root type.
 */
package com.galrator.webservices.global

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.global.adapter.TimeZoneQuery_ResponseAdapter
import com.galrator.webservices.global.adapter.TimeZoneQuery_VariablesAdapter
import com.galrator.webservices.global.selections.TimeZoneQuerySelections
import com.galrator.webservices.global.type.UnversionedSchema

data class TimeZoneQuery(val url: String) : Query<TimeZoneQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    TimeZoneQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = TimeZoneQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data", 
      type = UnversionedSchema.type
    )
    .selections(TimeZoneQuerySelections.__root)
    .build()
  }

  /**
   * Both timezone and its name are nullable, so callers must handle a missing zone as well as a
   * zone that has no name.
   */
  data class Data(
    val timezone: Timezone?
  ) : Query.Data

  data class Timezone(
    val name: String?
  )

  companion object {
    const val OPERATION_ID: String =
        "55fe45dce505b19cfa70adf67f4b5160f582f6d598a45bcac509b478de030d11"

    /**
     * The operation's variable is url while the field's argument is districtUrl; the variables
     * adapter writes the key url, so only the argument side differs.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query TimeZone(${'$'}url: String!) { timezone(districtUrl: ${'$'}url) { name } }"

    const val OPERATION_NAME: String = "TimeZone"
  }
}
