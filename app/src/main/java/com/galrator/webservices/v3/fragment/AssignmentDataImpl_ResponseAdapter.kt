package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AssignmentDataImpl_ResponseAdapter {
  object AssignmentData : Adapter<com.galrator.webservices.v3.fragment.AssignmentData> {
    /**
     * The position of each name is the index selectName returns, so the order here must match the
     * branches in fromJson; inserting a name shifts every later branch.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "guid",
      "title",
      "category",
      "description",
      "dueDate",
      "scoreLabel",
      "pointsEarned",
      "pointsPossible",
      "teacherComment",
      "attributeMissing",
      "attributeLate",
      "attributeCollected",
      "attributeExempt",
      "includedInFinalGrade",
      "attributeIncomplete"
    )

    /**
     * Reads one assignment object field by field. Each local starts null so that a missing key and
     * an explicit JSON null give the same result.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.AssignmentData {
      var guid: String? = null
      var title: String? = null
      var category: String? = null
      var description: String? = null
      var dueDate: String? = null
      var scoreLabel: String? = null
      var pointsEarned: Double? = null
      var pointsPossible: Double? = null
      var teacherComment: String? = null
      var attributeMissing: Boolean? = null
      var attributeLate: Boolean? = null
      var attributeCollected: Boolean? = null
      var attributeExempt: Boolean? = null
      var includedInFinalGrade: Boolean? = null
      var attributeIncomplete: Boolean? = null
      // Keys may arrive in any order. A key not in the list makes selectName return -1 and ends
      // the loop, and a key that repeats overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only guid uses the non-null adapter, so a JSON null here fails at once instead of
          // being stored.
          0 -> guid = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> category = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> description = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> dueDate = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> scoreLabel = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Points are read as Double, so a whole number such as 10 in the JSON becomes 10.0.
          6 -> pointsEarned = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          7 -> pointsPossible =
              Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          8 -> teacherComment =
              Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> attributeMissing =
              Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          10 -> attributeLate =
              Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> attributeCollected =
              Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          12 -> attributeExempt =
              Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          13 -> includedInFinalGrade =
              Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          14 -> attributeIncomplete =
              Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If guid never appeared the !! throws a NullPointerException; every other field simply
      // stays null when absent.
      return com.galrator.webservices.v3.fragment.AssignmentData(
        guid = guid!!,
        title = title,
        category = category,
        description = description,
        dueDate = dueDate,
        scoreLabel = scoreLabel,
        pointsEarned = pointsEarned,
        pointsPossible = pointsPossible,
        teacherComment = teacherComment,
        attributeMissing = attributeMissing,
        attributeLate = attributeLate,
        attributeCollected = attributeCollected,
        attributeExempt = attributeExempt,
        includedInFinalGrade = includedInFinalGrade,
        attributeIncomplete = attributeIncomplete
      )
    }

    /**
     * Writes every field, nulls included, so a round trip keeps the same set of keys. The writer
     * is expected to already be inside an object, since no beginObject or endObject call is made
     * here.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v3.fragment.AssignmentData
    ) {
      writer.name("guid")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.guid)
      writer.name("title")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("category")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.category)
      writer.name("description")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("dueDate")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.dueDate)
      writer.name("scoreLabel")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.scoreLabel)
      writer.name("pointsEarned")
      Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.pointsEarned)
      writer.name("pointsPossible")
      Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.pointsPossible)
      writer.name("teacherComment")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.teacherComment)
      writer.name("attributeMissing")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.attributeMissing)
      writer.name("attributeLate")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.attributeLate)
      writer.name("attributeCollected")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.attributeCollected)
      writer.name("attributeExempt")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.attributeExempt)
      writer.name("includedInFinalGrade")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.includedInFinalGrade)
      writer.name("attributeIncomplete")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.attributeIncomplete)
    }
  }
}
