/*
 * Converts a section meeting object between JSON and SectionMeetingData. fromJson matches each
 * field name against RESPONSE_NAMES by index and stores its value, leaving absent fields null.
 * toJson writes the same three fields back in that order, including the null ones, into an object
 * the caller has already opened.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SectionMeetingDataImpl_ResponseAdapter {
  object SectionMeetingData : Adapter<com.galrator.webservices.v2.fragment.SectionMeetingData> {
    /**
     * The branch numbers in fromJson are positions in this list, so reordering it changes which
     * field each value lands in.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "sectionGuid",
      "start",
      "stop"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.galrator.webservices.v2.fragment.SectionMeetingData {
      var sectionGuid: String? = null
      var start: String? = null
      var stop: String? = null
      // The loop ends as soon as selectName reports anything other than a listed index, and a
      // repeated name keeps its last value.
      loop@ while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
              0 -> sectionGuid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              1 -> start = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              2 -> stop = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              else -> break@loop
          }
      }
      return com.galrator.webservices.v2.fragment.SectionMeetingData(
        sectionGuid = sectionGuid,
        start = start,
        stop = stop
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.galrator.webservices.v2.fragment.SectionMeetingData) {
      writer.name("sectionGuid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.sectionGuid)

      writer.name("start")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.start)

      writer.name("stop")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.stop)
    }
  }
}
