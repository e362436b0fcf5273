/*
 * Converts SchedulingTermData to and from JSON, reading and writing six string fields of which
 * only guid is non-null. fromJson loops over incoming keys, matches each against RESPONSE_NAMES by
 * index and parses it with StringAdapter for guid or NullableStringAdapter for the rest, then
 * builds the data object once the loop ends. toJson writes all six keys in a fixed order. The
 * caller opens and closes the surrounding JSON object for both directions.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SchedulingTermDataImpl_ResponseAdapter {
  object SchedulingTermData : Adapter<com.galrator.webservices.v3.fragment.SchedulingTermData> {
    /**
     * Each name's index is its branch number in fromJson, so the list and the branches must change
     * together.
     */
    val RESPONSE_NAMES: List<String> = listOf("guid", "abbreviation", "title", "startDate",
        "endDate", "parentTerm")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.SchedulingTermData {
      var _guid: String? = null
      var _abbreviation: String? = null
      var _title: String? = null
      var _startDate: String? = null
      var _endDate: String? = null
      var _parentTerm: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only guid uses the non-null StringAdapter; the other five branches accept a JSON null.
          0 -> _guid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _abbreviation = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _startDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _endDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _parentTerm = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If no guid key was read, _guid is still null and the !! throws NullPointerException, so a
      // response without guid fails the whole parse instead of yielding a partial term.
      return com.galrator.webservices.v3.fragment.SchedulingTermData(
        guid = _guid!!,
        abbreviation = _abbreviation,
        title = _title,
        startDate = _startDate,
        endDate = _endDate,
        parentTerm = _parentTerm
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v3.fragment.SchedulingTermData
    ) {
      // Absent optional fields are written as explicit nulls rather than skipped, so the output
      // always holds all six keys.
      writer.name("guid")
      StringAdapter.toJson(writer, customScalarAdapters, value.guid)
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
