/*
 * Writes the student-school query's guid variable as a JSON string field through the non-null
 * StringAdapter. fromJson always throws IllegalStateException, so this adapter works in one
 * direction.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.galrator.webservices.v2.StudentSchoolQuery

object StudentSchoolQuery_VariablesAdapter : Adapter<StudentSchoolQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      StudentSchoolQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StudentSchoolQuery,
  ) {
    // The key must equal the variable that the query declares.
    writer.name("guid")
    StringAdapter.toJson(writer, customScalarAdapters, value.guid)
  }
}
