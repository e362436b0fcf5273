/*
 * Writes the three variables of SectionMeetingsQuery into a GraphQL request, in a fixed order:
 * sectionGuids, then start, then stop. toJson writes bare fields, so the caller opens and closes
 * the surrounding object, and fromJson always throws because the variables are never read back.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.galrator.webservices.v3.SectionMeetingsQuery
import com.galrator.webservices.v3.type.DateTime

object SectionMeetingsQuery_VariablesAdapter : Adapter<SectionMeetingsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SectionMeetingsQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SectionMeetingsQuery,
  ) {
    writer.name("sectionGuids")
    // list() wraps the nullable-string adapter, so the list itself must be non-null while any of
    // its elements may be null.
    NullableStringAdapter.list().toJson(writer, customScalarAdapters, value.sectionGuids)
    writer.name("start")
    // The DateTime adapter is looked up in customScalarAdapters for each field, so the wire format
    // of start and stop is set by whatever adapter was registered when the client was built, not
    // here.
    customScalarAdapters.responseAdapterFor<Any>(DateTime.type).toJson(writer, customScalarAdapters, value.start)
    writer.name("stop")
    customScalarAdapters.responseAdapterFor<Any>(DateTime.type).toJson(writer, customScalarAdapters, value.stop)
  }
}
