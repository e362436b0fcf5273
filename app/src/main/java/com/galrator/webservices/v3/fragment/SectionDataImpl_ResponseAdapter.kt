/*
 * Converts the SectionData fragment between JSON and its model in both directions. The SectionData
 * adapter reads known keys into local variables in any order, then builds the model. Its toJson
 * writes all twelve fields back in a fixed order. The three nested adapters each handle one list
 * element of terms, attendanceMarks or assignments. Each reads __typename, rewinds the reader and
 * hands the same object to another fragment adapter, so one JSON object fills two parts of the
 * model. None of them opens or closes the JSON object; that is left to the obj() wrapper or the
 * caller.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantVisibilityModifier", "RedundantVisibilityModifier", "RedundantExplicitType",
    "LocalVariableName", "RedundantSetter", "CanBeVal", "PrivatePropertyName", "EXPERIMENTAL_API_USAGE")
object SectionDataImpl_ResponseAdapter {
  object SectionData : Adapter<com.galrator.webservices.v3.fragment.SectionData> {
    /**
     * A key's position in this list is the index selectName returns, so the order must match the
     * when branches in fromJson: guid is 0 and schedulingTermGuid is 11.
     */
    val RESPONSE_NAMES: List<String> = listOf("guid", "name", "period", "sort",
        "teacherFirstName", "teacherLastName", "teacherEmail", "terms", "attendanceMarks",
        "assignments", "room", "schedulingTermGuid")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.SectionData {
      // Each field starts as null, so a key missing from the JSON stays null; guid and
      // schedulingTermGuid are forced non-null when the model is built.
      var guid: String? = null
      var name: String? = null
      var period: String? = null
      var sort: Int? = null
      var teacherFirstName: String? = null
      var teacherLastName: String? = null
      var teacherEmail: String? = null
      var terms: List<com.galrator.webservices.v3.fragment.SectionData.Term?>? = null
      var attendanceMarks: List<com.galrator.webservices.v3.fragment.SectionData.AttendanceMark?>?
          = null
      var assignments: List<com.galrator.webservices.v3.fragment.SectionData.Assignment?>?
          = null
      var room: String? = null
      var schedulingTermGuid: String? = null
      // Keys may arrive in any order, and each pass reads one known key and its value. Any result
      // other than 0 to 11 ends the loop.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // guid goes through the non-nullable StringAdapter, so a JSON null here fails instead of
          // being stored.
          0 -> guid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> period = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // For example, "sort": 3 maps to index 3 and stores the Int 3, while "sort": null stores
          // null.
          3 -> sort = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> teacherFirstName = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          5 -> teacherLastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> teacherEmail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Read the chain from the inside out: each element goes through Term with a buffered
          // reader from obj(true), an element may be null, and the whole list may be null. So
          // [null, {...}] yields a list whose first entry is null, and "terms": null yields null.
          7 -> terms = Term.obj(true).nullable().list().nullable().fromJson(
              reader, customScalarAdapters)
          // Same wrapping as terms; the buffering from obj(true) is what lets AttendanceMark
          // rewind inside each element.
          8 -> attendanceMarks =
              AttendanceMark.obj(true).nullable().list().nullable().fromJson(
              reader, customScalarAdapters)
          9 -> assignments =
              Assignment.obj(true).nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          10 -> room = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> schedulingTermGuid = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! on guid and schedulingTermGuid throws a NullPointerException when either key was
      // absent, so no SectionData is built without them.
      return com.galrator.webservices.v3.fragment.SectionData(
        guid = guid!!,
        name = name,
        period = period,
        sort = sort,
        teacherFirstName = teacherFirstName,
        teacherLastName = teacherLastName,
        teacherEmail = teacherEmail,
        terms = terms,
        attendanceMarks = attendanceMarks,
        assignments = assignments,
        room = room,
        schedulingTermGuid = schedulingTermGuid!!
      )
    }

    /**
     * Writes name/value pairs into an object the caller has already opened, using the same adapter
     * chains as fromJson so the output reads back the same way.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v3.fragment.SectionData
    ) {
      writer.name("guid")
      StringAdapter.toJson(writer, customScalarAdapters, value.guid)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("period")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.period)
      writer.name("sort")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.sort)
      writer.name("teacherFirstName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teacherFirstName)
      writer.name("teacherLastName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teacherLastName)
      writer.name("teacherEmail")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teacherEmail)
      writer.name("terms")
      Term.obj(true).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.terms)
      writer.name("attendanceMarks")
      AttendanceMark.obj(true).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.attendanceMarks)
      writer.name("assignments")
      Assignment.obj(true).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.assignments)
      writer.name("room")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.room)
      writer.name("schedulingTermGuid")
      StringAdapter.toJson(writer, customScalarAdapters, value.schedulingTermGuid)
    }
  }

  /**
   * Reads only __typename, then rewinds and lets TermDataImpl_ResponseAdapter read the same object
   * again. The model therefore holds both the type name and the TermData fragment.
   */
  object Term : Adapter<com.galrator.webservices.v3.fragment.SectionData.Term> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.SectionData.Term {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding returns to the start of this object, so the fragment adapter also sees the
      // fields this loop passed over. It relies on the buffered reader supplied by obj(true) in
      // SectionData.
      reader.rewind()
      val termData =
          TermDataImpl_ResponseAdapter.TermData.fromJson(reader, customScalarAdapters)
      return com.galrator.webservices.v3.fragment.SectionData.Term(
        __typename = __typename!!,
        termData = termData
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v3.fragment.SectionData.Term
    ) {
      // __typename comes first and TermData's fields follow in the same object, mirroring the
      // single object fromJson read.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TermDataImpl_ResponseAdapter.TermData.toJson(writer, customScalarAdapters, value.termData)
    }
  }

  /**
   * Same two-pass pattern as Term, with AttendanceMarkData read after the rewind.
   */
  object AttendanceMark : Adapter<com.galrator.webservices.v3.fragment.SectionData.AttendanceMark> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.SectionData.AttendanceMark {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val attendanceMarkData =
          AttendanceMarkDataImpl_ResponseAdapter.AttendanceMarkData.fromJson(reader,
          customScalarAdapters)
      return com.galrator.webservices.v3.fragment.SectionData.AttendanceMark(
        __typename = __typename!!,
        attendanceMarkData = attendanceMarkData
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v3.fragment.SectionData.AttendanceMark
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      AttendanceMarkDataImpl_ResponseAdapter.AttendanceMarkData.toJson(writer, customScalarAdapters,
          value.attendanceMarkData)
    }
  }

  /**
   * Same two-pass pattern as Term, filling AssignmentData from the rewound object.
   */
  object Assignment : Adapter<com.galrator.webservices.v3.fragment.SectionData.Assignment> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.SectionData.Assignment {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val assignmentData =
          AssignmentDataImpl_ResponseAdapter.AssignmentData.fromJson(reader, customScalarAdapters)
      return com.galrator.webservices.v3.fragment.SectionData.Assignment(
        __typename = __typename!!,
        assignmentData = assignmentData
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v3.fragment.SectionData.Assignment
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      AssignmentDataImpl_ResponseAdapter.AssignmentData.toJson(writer, customScalarAdapters,
          value.assignmentData)
    }
  }
}
