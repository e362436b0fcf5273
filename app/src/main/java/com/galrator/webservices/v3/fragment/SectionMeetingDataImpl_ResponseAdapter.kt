/*
 * Reads and writes the SectionMeetingData fragment as JSON. fromJson collects sectionGuid, start
 * and stop by name in any order and then builds the model. toJson writes the three fields back in
 * a fixed order into an object the caller has already opened.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantVisibilityModifier", "RedundantVisibilityModifier", "RedundantExplicitType",
    "LocalVariableName", "RedundantSetter", "CanBeVal", "PrivatePropertyName", "EXPERIMENTAL_API_USAGE")
object SectionMeetingDataImpl_ResponseAdapter {
  object SectionMeetingData : Adapter<com.galrator.webservices.v3.fragment.SectionMeetingData> {
    /**
     * Positions here are the indexes selectName returns, matching the when branches: sectionGuid
     * is 0, start is 1 and stop is 2.
     */
    val RESPONSE_NAMES: List<String> = listOf("sectionGuid", "start", "stop")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.SectionMeetingData {
      var sectionGuid: String? = null
      var start: String? = null
      var stop: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // sectionGuid uses the non-nullable adapter, and the !! below throws if the key never
          // appeared. Start and stop simply stay null when absent.
          0 -> sectionGuid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> start = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> stop = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.galrator.webservices.v3.fragment.SectionMeetingData(
        sectionGuid = sectionGuid!!,
        start = start,
        stop = stop
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v3.fragment.SectionMeetingData
    ) {
      writer.name("sectionGuid")
      StringAdapter.toJson(writer, customScalarAdapters, value.sectionGuid)
      writer.name("start")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.start)
      writer.name("stop")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.stop)
    }
  }
}
