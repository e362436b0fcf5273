/*
 * Reads and writes the SchedulingTermData fragment as JSON, using one nullable string adapter for
 * all six fields, so dates and the parent term pass through as raw strings and are never parsed.
 * fromJson gathers fields into locals in whatever order keys arrive and builds the data class at
 * the end. toJson emits the same six keys in the order of RESPONSE_NAMES.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SchedulingTermDataImpl_ResponseAdapter {
  object SchedulingTermData : Adapter<com.galrator.webservices.v2.fragment.SchedulingTermData> {
    /**
     * selectName returns positions in this list, and the `when` in fromJson depends on that order:
     * guid is 0 and parentTerm is 5.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "guid",
        "abbreviation",
        "title",
        "startDate",
        "endDate",
        "parentTerm"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v2.fragment.SchedulingTermData {
      var _guid: String? = null
      var _abbreviation: String? = null
      var _title: String? = null
      var _startDate: String? = null
      var _endDate: String? = null
      var _parentTerm: String? = null

      // Each pass consumes one recognised key and its value; any other selectName result leaves
      // the loop with whatever has been collected so far.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _guid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _abbreviation = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          2 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _startDate = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          4 -> _endDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _parentTerm = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Keys missing from the input stay null, so {"guid":"g1","title":"Fall"} yields guid "g1",
      // title "Fall" and the other four fields null.
      return com.galrator.webservices.v2.fragment.SchedulingTermData(
        _guid,
        _abbreviation,
        _title,
        _startDate,
        _endDate,
        _parentTerm
      )
    }

    /**
     * The caller must have already opened the JSON object, since this emits only name/value pairs;
     * every key is written even when its value is null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.galrator.webservices.v2.fragment.SchedulingTermData
    ) {
      writer.name("guid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.guid)
      writer.name("abbreviation")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.abbreviation)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("startDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.startDate)
      writer.name("endDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.endDate)
      writer.name("parentTerm")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentTerm)
    }
  }
}
