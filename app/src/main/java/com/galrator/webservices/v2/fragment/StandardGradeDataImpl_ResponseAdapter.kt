/*
 * Converts a StandardGradeData fragment between Apollo JSON and its Kotlin object. fromJson
 * matches each incoming name against RESPONSE_NAMES and reads its value, so fields may arrive in
 * any order. toJson writes the same five names in a fixed order. Every field is a nullable string
 * handled by NullableStringAdapter.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StandardGradeDataImpl_ResponseAdapter {

  object StandardGradeData :
      Adapter<com.galrator.webservices.v2.fragment.StandardGradeData> {
    /**
     * The position of each name here is the index selectName returns, and the branches 0 to 4 in
     * fromJson rely on that order, so the two must change together.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "guid",
        "title",
        "grade",
        "gradeAbbreviation",
        "teacherComment"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v2.fragment.StandardGradeData {
      var _guid: String? = null
      var _title: String? = null
      var _grade: String? = null
      var _gradeAbbreviation: String? = null
      var _teacherComment: String? = null
      while (true) {
        // Any result outside 0 to 4 ends the loop; a field missing from the JSON stays null and is
        // passed as null to the constructor.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _guid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _grade = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _gradeAbbreviation =
              NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _teacherComment =
              NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.galrator.webservices.v2.fragment.StandardGradeData(
          _guid, _title, _grade, _gradeAbbreviation, _teacherComment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.galrator.webservices.v2.fragment.StandardGradeData
    ) {
      // Only names and values are written, with no beginObject or endObject, so the caller must
      // already have opened the enclosing JSON object.
      writer.name("guid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.guid)

      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("grade")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.grade)

      writer.name("gradeAbbreviation")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.gradeAbbreviation)

      writer.name("teacherComment")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teacherComment)
    }
  }
}
