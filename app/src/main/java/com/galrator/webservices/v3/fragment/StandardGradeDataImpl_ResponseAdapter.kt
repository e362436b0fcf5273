/*
 * Converts the StandardGradeData fragment to and from JSON using Apollo's Adapter interface. The
 * caller opens and closes the JSON object, and these methods only handle its fields. fromJson
 * accepts fields in any order by matching each name against RESPONSE_NAMES by index. toJson writes
 * all five fields in a fixed order. Only guid must be non-null.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StandardGradeDataImpl_ResponseAdapter {
  
  object StandardGradeData : Adapter<com.galrator.webservices.v3.fragment.StandardGradeData> {
    /**
     * Positions in this list are the indexes that selectName returns, so reordering it changes
     * which variable each field is stored in within fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "guid",
      "title",
      "grade",
      "gradeAbbreviation",
      "teacherComment"
    )
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.StandardGradeData {
      var guid: String? = null
      var title: String? = null
      var grade: String? = null
      var gradeAbbreviation: String? = null
      var teacherComment: String? = null
      
      while (true) {
        // Example: the name "grade" yields 2 and fills grade. Any result outside 0 to 4 ends the
        // loop, including the end of the object.
        when (reader.selectName(RESPONSE_NAMES)) {
          // guid is read with the non-null StringAdapter, so a JSON null in this field fails here.
          0 -> guid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> grade = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> gradeAbbreviation = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> teacherComment = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If guid never appeared in the input, guid!! throws a NullPointerException rather than
      // building a partial object.
      return com.galrator.webservices.v3.fragment.StandardGradeData(
        guid = guid!!,
        title = title,
        grade = grade,
        gradeAbbreviation = gradeAbbreviation,
        teacherComment = teacherComment
      )
    }
  
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v3.fragment.StandardGradeData,
    ) {
      // Null fields are still written, as JSON null, so the output always carries all five names.
      writer.name("guid")
      StringAdapter.toJson(writer, customScalarAdapters, value.guid)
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
