/*
 * Converts a FinalGradeData between its JSON response form and the Kotlin object, reading and
 * writing four nullable fields. fromJson matches each incoming key against RESPONSE_NAMES and
 * hands its value to the matching nullable scalar adapter, while toJson writes the same keys back
 * in a fixed order. Neither method opens or closes a JSON object, so the caller must have the
 * reader or writer positioned inside one.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FinalGradeDataImpl_ResponseAdapter {
  object FinalGradeData : Adapter<com.galrator.webservices.v3.fragment.FinalGradeData> {
    /**
     * The position of each name is the index selectName returns, so reordering this list must be
     * matched by the branch numbers in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("grade", "percent",
        "inProgressStatus", "teacherComment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.FinalGradeData {
      var _grade: String? = null
      var _percent: Double? = null
      var _inProgressStatus: Boolean? = null
      var _teacherComment: String? = null
      // Keys may arrive in any order: for {"percent": 91.5, "grade": "A"} the loop takes branch 1
      // then branch 0, giving grade "A", percent 91.5 and null for the other two.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _grade = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _percent = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _inProgressStatus = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          3 -> _teacherComment = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Any key not seen in the loop stays null, which is valid here because every field is
      // nullable.
      return com.galrator.webservices.v3.fragment.FinalGradeData(
        grade = _grade,
        percent = _percent,
        inProgressStatus = _inProgressStatus,
        teacherComment = _teacherComment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v3.fragment.FinalGradeData
    ) {
      // Each key is written even when its value is null, so the output always carries all four
      // names.
      writer.name("grade")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.grade)
      writer.name("percent")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.percent)
      writer.name("inProgressStatus")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.inProgressStatus)
      writer.name("teacherComment")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teacherComment)
    }
  }
}
