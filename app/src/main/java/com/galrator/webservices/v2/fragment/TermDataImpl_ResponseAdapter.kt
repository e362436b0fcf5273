/*
 * Converts TermData to and from JSON for the Apollo client. TermData.fromJson reads the term's ten
 * keys in any order and hands the finalGrade object and each standardGrades entry to the
 * FinalGrade and StandardGrade adapters. Those adapters read __typename first and then rewind the
 * same object so the nested grade-data adapter can read it again. toJson walks the same path in
 * reverse and writes every key in RESPONSE_NAMES order.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object TermDataImpl_ResponseAdapter {
  object TermData : Adapter<com.galrator.webservices.v2.fragment.TermData> {
    /**
     * The position of each name here is the number selectName returns, so the when branches in
     * fromJson must keep the same order as this list.
     */
    val RESPONSE_NAMES: List<String> = listOf("guid", "label", "start", "sort", "end",
        "citizenGrade", "citizenDescription", "sendingGrades", "finalGrade", "standardGrades")

    /**
     * Any key that is missing from the object leaves its local variable at null, so the result can
     * have null fields even when the JSON is well formed.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v2.fragment.TermData {
      var guid: String? = null
      var label: String? = null
      var start: String? = null
      var sort: Int? = null
      var end: String? = null
      var citizenGrade: String? = null
      var citizenDescription: String? = null
      var sendingGrades: Boolean? = null
      var finalGrade: com.galrator.webservices.v2.fragment.TermData.FinalGrade? = null
      var standardGrades: List<com.galrator.webservices.v2.fragment.TermData.StandardGrade?>? =
          null

      // The loop keeps going while selectName returns 0 to 9. Any other index ends it, and the
      // term is then built from whatever was read.
      loop@ while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> guid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> start = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> sort = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> end = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> citizenGrade = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> citizenDescription = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          7 -> sendingGrades = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          // obj(true) reads the object into a buffer, which the nested adapter needs so it can
          // rewind. nullable() returns null for a JSON null without calling FinalGrade.
          8 -> finalGrade =
              FinalGrade.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          // The value is a nullable list of nullable entries. For example, [null,
          // {"__typename":"X",...}] gives a two-item list whose first item is null and whose
          // second is a StandardGrade.
          9 ->
              standardGrades =
              StandardGrade.obj(true).nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }

      return com.galrator.webservices.v2.fragment.TermData(
        guid = guid,
        label = label,
        start = start,
        sort = sort,
        end = end,
        citizenGrade = citizenGrade,
        citizenDescription = citizenDescription,
        sendingGrades = sendingGrades,
        finalGrade = finalGrade,
        standardGrades = standardGrades
      )
    }

    /**
     * Writes all ten keys even when their values are null, so a null field is written as an
     * explicit JSON null and is never left out.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v2.fragment.TermData,
    ) {
      writer.name("guid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.guid)
      writer.name("label")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
      writer.name("start")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.start)
      writer.name("sort")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.sort)
      writer.name("end")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.end)
      writer.name("citizenGrade")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.citizenGrade)
      writer.name("citizenDescription")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.citizenDescription)
      writer.name("sendingGrades")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.sendingGrades)
      writer.name("finalGrade")
      // The same obj(true).nullable() chain as in fromJson opens and closes the nested object, so
      // FinalGrade.toJson writes only the field pairs inside it.
      FinalGrade.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.finalGrade)
      writer.name("standardGrades")
      StandardGrade.obj(true).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.standardGrades)
    }
  }

  /**
   * Reads one buffered finalGrade object twice: once for __typename, and once more in full for
   * FinalGradeData.
   */
  object FinalGrade : Adapter<com.galrator.webservices.v2.fragment.TermData.FinalGrade> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v2.fragment.TermData.FinalGrade {
      var __typename: String? = null

      // Only __typename is matched in this pass. Once it has been read, the next selectName
      // returns -1 and the loop stops.
      while (true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Moves the reader back to the start of the buffered object. Without this, FinalGradeData
      // would begin reading after __typename and would miss the fields that came before it.
      reader.rewind()
      val finalGradeData = FinalGradeDataImpl_ResponseAdapter.FinalGradeData.fromJson(reader,
          customScalarAdapters)

      // If the object had no __typename key, the variable is still null here and !! throws, so a
      // response without it cannot be parsed.
      return com.galrator.webservices.v2.fragment.TermData.FinalGrade(
        __typename = __typename!!,
        finalGradeData = finalGradeData
      )
    }

    /**
     * Writes __typename and then lets FinalGradeData add its fields to the same open object, so
     * both parts come out as one flat JSON object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v2.fragment.TermData.FinalGrade,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FinalGradeDataImpl_ResponseAdapter.FinalGradeData.toJson(writer, customScalarAdapters,
          value.finalGradeData)
    }
  }

  /**
   * Uses the same two-pass read as FinalGrade, but for each entry of the standardGrades list.
   */
  object StandardGrade : Adapter<com.galrator.webservices.v2.fragment.TermData.StandardGrade> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v2.fragment.TermData.StandardGrade {
      var __typename: String? = null

      // Stops as soon as selectName gives anything other than 0, once __typename has been read or
      // when the object has no more names.
      while (true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinds so that StandardGradeData reads the whole entry from its first key. This works
      // only because the list element adapter was built with obj(true).
      reader.rewind()
      val standardGradeData = StandardGradeDataImpl_ResponseAdapter.StandardGradeData.fromJson(reader,
          customScalarAdapters)

      // Throws when __typename is absent, and this failure stops the parse of the whole enclosing
      // term.
      return com.galrator.webservices.v2.fragment.TermData.StandardGrade(
        __typename = __typename!!,
        standardGradeData = standardGradeData
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v2.fragment.TermData.StandardGrade,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // StandardGradeData writes its keys into the object that the obj wrapper opened, right after
      // __typename.
      StandardGradeDataImpl_ResponseAdapter.StandardGradeData.toJson(writer, customScalarAdapters,
          value.standardGradeData)
    }
  }
}
