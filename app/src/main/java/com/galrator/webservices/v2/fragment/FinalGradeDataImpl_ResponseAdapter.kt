/*
 * Converts between JSON and the FinalGradeData fragment, reading a grade, percent, in-progress
 * flag and teacher comment and writing them back under the same keys. fromJson fills four nullable
 * locals as keys arrive, in any order, then builds the value once the loop ends. toJson writes all
 * four keys in a fixed order.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FinalGradeDataImpl_ResponseAdapter {
  object FinalGradeData : Adapter<com.galrator.webservices.v2.fragment.FinalGradeData> {
    /**
     * A key's position here is the number that selectName returns, so each `when` branch index
     * must match it; reordering this list without reordering the branches would send values into
     * the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "grade",
        "percent",
        "inProgressStatus",
        "teacherComment"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v2.fragment.FinalGradeData {
      var _grade: String? = null
      var _percent: Double? = null
      var _inProgressStatus: Boolean? = null
      var _teacherComment: String? = null

      // The loop reads one matched key per pass, and any selectName result other than 0–3 ends it.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _grade = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _percent = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _inProgressStatus = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          3 -> _teacherComment = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A key that never appeared keeps its null, so {"grade":"A","percent":93.5} yields grade
      // "A", percent 93.5, and null status and comment.
      return com.galrator.webservices.v2.fragment.FinalGradeData(
        _grade,
        _percent,
        _inProgressStatus,
        _teacherComment
      )
    }

    /**
     * Writes only name/value pairs with no beginObject or endObject, so the enclosing object must
     * already be open on writer; null fields are still written under their keys.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.galrator.webservices.v2.fragment.FinalGradeData
    ) {
      writer.name("grade")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.grade)
      writer.name("percent")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.percent)
      writer.name("inProgressStatus")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.inProgressStatus)
      writer.name("teacherComment")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teacherComment)
    }
  }
}
