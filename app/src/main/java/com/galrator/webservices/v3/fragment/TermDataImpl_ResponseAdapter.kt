/*
 * Reads and writes TermData as JSON through Apollo adapters. The TermData adapter matches each key
 * to its position in RESPONSE_NAMES. It hands the value to a scalar adapter, or to the FinalGrade
 * and StandardGrade adapters for nested objects. Those two read __typename first, then rewind so
 * the fragment data adapters parse the same object again from its start.
 */
package com.galrator.webservices.v3.fragment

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
  /**
   * Builds a FinalGrade from one JSON object whose fields are shared between __typename and the
   * fragment data.
   */
  object FinalGrade : Adapter<com.galrator.webservices.v3.fragment.TermData.FinalGrade> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.TermData.FinalGrade {
      // Stays null if the object has no __typename; the !! below then throws a
      // NullPointerException.
      var __typename: String? = null
      while(true) {
        // Index 0 is the only match, and any other result ends the loop before the rewind below.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment adapter reads the same object again from the start
      reader.rewind()

      // Must come after rewind(); otherwise this adapter would start where the loop stopped and
      // miss the fields it needs.
      val finalGradeData =
          FinalGradeDataImpl_ResponseAdapter.FinalGradeData.fromJson(reader, customScalarAdapters)
      return com.galrator.webservices.v3.fragment.TermData.FinalGrade(
      __typename = __typename!!,
      finalGradeData = finalGradeData
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.galrator.webservices.v3.fragment.TermData.FinalGrade
    ) {
      // No beginObject here, because the obj wrapper at the call site opens and closes the object
      // that these fields are written into.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FinalGradeDataImpl_ResponseAdapter.FinalGradeData.toJson(writer, customScalarAdapters,
          value.finalGradeData)
    }
  }

  /**
   * Same steps as FinalGrade, for one entry of the standardGrades list.
   */
  object StandardGrade : Adapter<com.galrator.webservices.v3.fragment.TermData.StandardGrade> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.TermData.StandardGrade {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment adapter reads the same object again from the start
      reader.rewind()

      // Reads the entry again from its start after the rewind above.
      val standardGradeData =
          StandardGradeDataImpl_ResponseAdapter.StandardGradeData.fromJson(reader,
          customScalarAdapters)
      return com.galrator.webservices.v3.fragment.TermData.StandardGrade(
      __typename = __typename!!,
      standardGradeData = standardGradeData
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.galrator.webservices.v3.fragment.TermData.StandardGrade
    ) {
      // Writes __typename and then the fragment's fields into the object opened by the caller's
      // obj wrapper.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      StandardGradeDataImpl_ResponseAdapter.StandardGradeData.toJson(writer, customScalarAdapters,
          value.standardGradeData)
    }
  }

  object TermData : Adapter<com.galrator.webservices.v3.fragment.TermData> {
    /**
     * Positions here are the indexes that selectName returns and that the when branches below
     * match on. Reordering this list means renumbering those branches.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "guid",
      "label",
      "start",
      "sort",
      "end",
      "citizenGrade",
      "citizenDescription",
      "sendingGrades",
      "finalGrade",
      "standardGrades",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.TermData {
      var guid: String? = null
      var label: String? = null
      var start: String? = null
      var sort: Int? = null
      var end: String? = null
      var citizenGrade: String? = null
      var citizenDescription: String? = null
      var sendingGrades: Boolean? = null
      var finalGrade: com.galrator.webservices.v3.fragment.TermData.FinalGrade? = null
      var standardGrades: List<com.galrator.webservices.v3.fragment.TermData.StandardGrade?>? =
          null
      // Keys may arrive in any order. For example, "sort" gives index 3 and is read as a nullable
      // Int. Any result other than 0 to 9 ends the loop, and fields never seen keep null.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> guid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> label = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> start = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> sort = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> end = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> citizenGrade = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> citizenDescription = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          7 -> sendingGrades = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          // obj(true) buffers the nested object so that FinalGrade's rewind can re-read it.
          // nullable() lets a JSON null give a null finalGrade.
          8 -> finalGrade = FinalGrade.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Read from the outside in: the whole value may be null, or else it is a list whose
          // entries may each be null. For example, [ {…}, null ] gives a two-entry list whose
          // second entry is null.
          9 -> standardGrades = StandardGrade.obj(true).nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // guid and label use !!, so a response lacking either throws a NullPointerException instead
      // of building a TermData.
      return com.galrator.webservices.v3.fragment.TermData(
        guid = guid!!,
        label = label!!,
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
     * Writes every key, including those whose value is null, in the same order as RESPONSE_NAMES.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.galrator.webservices.v3.fragment.TermData
    ) {
      writer.name("guid")
      StringAdapter.toJson(writer, customScalarAdapters, value.guid)
      writer.name("label")
      StringAdapter.toJson(writer, customScalarAdapters, value.label)
      writer.name("start")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.start)
      writer.name("sort")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.sort)
      writer.name("end")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.end)
      writer.name("citizenGrade")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.citizenGrade)
      writer.name("citizenDescription")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.citizenDescription)
      writer.name("sendingGrades")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.sendingGrades)
      writer.name("finalGrade")
      // Same wrapping as in fromJson: a null finalGrade is written as JSON null, otherwise as an
      // object.
      FinalGrade.obj(true).nullable().toJson(writer, customScalarAdapters, value.finalGrade)
      writer.name("standardGrades")
      // A null list is written as null; otherwise each entry becomes an object or null.
      StandardGrade.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.standardGrades)
    }
  }
}
