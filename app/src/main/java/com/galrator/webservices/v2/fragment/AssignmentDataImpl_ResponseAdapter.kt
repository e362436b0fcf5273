/*
 * Converts the assignment fragment between its JSON form and the AssignmentData model. fromJson
 * walks the object's fields with selectName, puts each matched name into a typed nullable local,
 * and builds the model from those locals once the loop ends. toJson writes the same fifteen names
 * back in list order. A name's position in RESPONSE_NAMES is what links the two methods, so the
 * list, the when branches and the writer calls must stay in step.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AssignmentDataImpl_ResponseAdapter {
  object AssignmentData : Adapter<com.galrator.webservices.v2.fragment.AssignmentData> {
    /**
     * selectName returns a position in this list, and each branch in fromJson expects one fixed
     * position, such as pointsEarned at 6. Inserting a name anywhere but the end shifts every
     * later branch onto the wrong field.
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

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v2.fragment.AssignmentData {
      // Every field starts as null, so a name that never appears in the object reaches the
      // constructor as null rather than causing a failure; no field is required.
      var guid: String? = null
      var title: String? = null
      var category: String? = null
      var description: String? = null
      var dueDate: String? = null
      var scoreLabel: String? = null
      // The two point values are read as Double, so a whole number such as 10 arrives as 10.0.
      var pointsEarned: Double? = null
      var pointsPossible: Double? = null
      var teacherComment: String? = null
      var attributeMissing: Boolean? = null
      var attributeLate: Boolean? = null
      var attributeCollected: Boolean? = null
      var attributeExempt: Boolean? = null
      var includedInFinalGrade: Boolean? = null
      var attributeIncomplete: Boolean? = null

      // Read fields until selectName reports no further match
      while(true) {
        // A name seen twice overwrites the earlier value, because each branch only reassigns its
        // local. Example: for {"title":"Quiz","pointsEarned":8.5}, selectName yields 1 and then 6.
        // It then returns an index outside 0..14, which reaches else. That leaves title as "Quiz",
        // pointsEarned as 8.5 and the other thirteen fields null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> guid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> category = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> dueDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> scoreLabel = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> pointsEarned = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          7 -> pointsPossible = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          8 -> teacherComment = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> attributeMissing = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          10 -> attributeLate = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> attributeCollected = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          12 -> attributeExempt = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          13 ->
              includedInFinalGrade = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          14 ->
              attributeIncomplete = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The model is built only after the loop has finished, so it is never handed a half-read set
      // of fields. This method reads no object start or end; those stay with the caller.
      return com.galrator.webservices.v2.fragment.AssignmentData(
        guid = guid,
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
     * Emits name/value pairs only, with no beginObject or endObject, so it must run inside an
     * object the caller has already opened. Each field is written even when it is null, so the
     * output carries all fifteen keys in RESPONSE_NAMES order.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.galrator.webservices.v2.fragment.AssignmentData
    ) {
      // Each name call must be followed by exactly one value write; dropping or reordering a value
      // pairs it with the wrong key.
      writer.name("guid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.guid)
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
      // The attribute flags write JSON null, not false, when the model holds null.
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.attributeMissing)
      writer.name("attributeLate")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.attributeLate)
      writer.name("attributeCollected")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.attributeCollected)
      writer.name("attributeExempt")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.attributeExempt)
      writer.name("includedInFinalGrade")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.includedInFinalGrade)
      writer.name("attributeIncomplete")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.attributeIncomplete)
    }
  }
}
