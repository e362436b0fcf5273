/*
 * Converts the AssignmentData fragment between its JSON form and the Kotlin object, using an
 * Apollo Adapter held in a nested singleton. fromJson reads the fields of an already-opened JSON
 * object in any order, matching each one by its position in RESPONSE_NAMES, and builds the object
 * once the names run out. toJson writes the same fifteen fields back in list order. Only guid is
 * required: it is read with the non-null StringAdapter and forced with !!, while every other field
 * uses a nullable adapter and stays null when absent. Neither method opens or closes the JSON
 * object, so the caller owns the braces.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AssignmentDataImpl_ResponseAdapter {
  object AssignmentData : Adapter<com.galrator.webservices.v3.fragment.AssignmentData> {
    /**
     * These are the names the selectName index refers to: position 0 is guid, 6 is pointsEarned
     * and 14 is attributeIncomplete. The when branches in fromJson assume exactly these positions,
     * so inserting or reordering an entry moves every later field into the wrong variable unless
     * the branches change with it.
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
     * Expects the reader to be inside the object already. Each field starts as null, so a missing
     * key leaves it unset, and a key that appears twice keeps only its later value.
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
      // Loops until selectName returns something other than 0 to 14, which ends the read. For
      // example, {"guid":"a1","pointsEarned":9.5} gives 0, then 6, then breaks, leaving guid as
      // "a1", pointsEarned as 9.5 and every other field null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // guid is the only field read with the non-null StringAdapter, so a JSON null here fails
          // instead of being stored.
          0 -> guid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> category = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> dueDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> scoreLabel = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> pointsEarned = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          7 -> pointsPossible =
              NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          8 -> teacherComment =
              NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> attributeMissing =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          10 -> attributeLate =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> attributeCollected =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          12 -> attributeExempt =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          13 -> includedInFinalGrade =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          14 -> attributeIncomplete =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // guid!! throws a NullPointerException if the response carried no guid key, so no
      // AssignmentData is built without one; all other fields pass through as read, nulls
      // included.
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
     * Writes only name/value pairs, in the same order as RESPONSE_NAMES, and relies on the caller
     * to have begun the enclosing object. Nullable fields are still written under their names with
     * a JSON null value rather than left out.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v3.fragment.AssignmentData
    ) {
      writer.name("guid")
      StringAdapter.toJson(writer, customScalarAdapters, value.guid)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("category")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.category)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("dueDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dueDate)
      writer.name("scoreLabel")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.scoreLabel)
      writer.name("pointsEarned")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.pointsEarned)
      writer.name("pointsPossible")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.pointsPossible)
      writer.name("teacherComment")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teacherComment)
      writer.name("attributeMissing")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.attributeMissing)
      writer.name("attributeLate")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.attributeLate)
      writer.name("attributeCollected")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.attributeCollected)
      writer.name("attributeExempt")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.attributeExempt)
      writer.name("includedInFinalGrade")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.includedInFinalGrade)
      writer.name("attributeIncomplete")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.attributeIncomplete)
    }
  }
}
