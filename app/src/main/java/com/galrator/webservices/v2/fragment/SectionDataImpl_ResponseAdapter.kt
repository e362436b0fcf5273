/*
 * Converts section objects between JSON and SectionData values. SectionData's adapter reads each
 * known field by its index in RESPONSE_NAMES. It hands the terms, attendanceMarks and assignments
 * arrays to the three nested adapters, wrapped so that each array and each entry may be null. Each
 * nested adapter reads only __typename, rewinds to the start of the same object, and passes the
 * whole object to the matching *DataImpl_ResponseAdapter. Writing mirrors this: fields go out in
 * RESPONSE_NAMES order, and each nested fragment's fields are written flat beside its __typename.
 */
package com.galrator.webservices.v2.fragment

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

object SectionDataImpl_ResponseAdapter {
  object Assignment : Adapter<com.galrator.webservices.v2.fragment.SectionData.Assignment> {
    /**
     * Only __typename is selected here; every other field of the object is left for
     * AssignmentData's adapter to read after the rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.galrator.webservices.v2.fragment.SectionData.Assignment {
      var __typename: String? = null
      // selectName gives the index of the next listed name, so 0 means __typename; any other
      // result ends the loop.
      loop@ while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
              0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break@loop
          }
      }
      // Rewinding returns the reader to the start of this object so that AssignmentData's adapter
      // sees all of its fields, not just those after __typename. This depends on the object being
      // buffered, which the obj(true) wrapping in SectionData provides.
      reader.rewind()
      val assignmentData = AssignmentDataImpl_ResponseAdapter.AssignmentData.fromJson(reader, customScalarAdapters)
      // __typename!! throws a NullPointerException when the object had no __typename, so this one
      // field is required even though every SectionData field is nullable.
      return com.galrator.webservices.v2.fragment.SectionData.Assignment(
          __typename = __typename!!,
          assignmentData = assignmentData
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.galrator.webservices.v2.fragment.SectionData.Assignment) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the same JSON object right after __typename, not
      // under a nested key, matching how fromJson reads both from one object.
      AssignmentDataImpl_ResponseAdapter.AssignmentData.toJson(writer, customScalarAdapters, value.assignmentData)
    }
  }

  /**
   * Works like Assignment but delegates to AttendanceMarkData's adapter, and a missing __typename
   * fails the same way.
   */
  object AttendanceMark : Adapter<com.galrator.webservices.v2.fragment.SectionData.AttendanceMark> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.galrator.webservices.v2.fragment.SectionData.AttendanceMark {
      var __typename: String? = null
      loop@ while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
              0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break@loop
          }
      }
      reader.rewind()
      val attendanceMarkData = AttendanceMarkDataImpl_ResponseAdapter.AttendanceMarkData.fromJson(reader, customScalarAdapters)
      return com.galrator.webservices.v2.fragment.SectionData.AttendanceMark(
          __typename = __typename!!,
          attendanceMarkData = attendanceMarkData
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.galrator.webservices.v2.fragment.SectionData.AttendanceMark) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      AttendanceMarkDataImpl_ResponseAdapter.AttendanceMarkData.toJson(writer, customScalarAdapters, value.attendanceMarkData)
    }
  }

  /**
   * Works like Assignment but delegates to TermData's adapter.
   */
  object Term : Adapter<com.galrator.webservices.v2.fragment.SectionData.Term> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.galrator.webservices.v2.fragment.SectionData.Term {
      var __typename: String? = null
      loop@ while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
              0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break@loop
          }
      }
      reader.rewind()
      val termData = TermDataImpl_ResponseAdapter.TermData.fromJson(reader, customScalarAdapters)
      return com.galrator.webservices.v2.fragment.SectionData.Term(
          __typename = __typename!!,
          termData = termData
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.galrator.webservices.v2.fragment.SectionData.Term) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      TermDataImpl_ResponseAdapter.TermData.toJson(writer, customScalarAdapters, value.termData)
    }
  }

  object SectionData : Adapter<com.galrator.webservices.v2.fragment.SectionData> {
    /**
     * Each name's position is the index selectName returns, and the when branches in fromJson
     * depend on it, so inserting a name shifts every later branch. For example, sort sits at 3, so
     * its value is read by NullableIntAdapter.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "guid",
      "name",
      "period",
      "sort",
      "teacherFirstName",
      "teacherLastName",
      "teacherEmail",
      "terms",
      "attendanceMarks",
      "assignments",
      "room",
      "schedulingTermGuid"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.galrator.webservices.v2.fragment.SectionData {
      // Every field starts as null and the constructor accepts nulls, so a field absent from the
      // JSON stays null instead of failing; a repeated name keeps its last value.
      var guid: String? = null
      var name: String? = null
      var period: String? = null
      var sort: Int? = null
      var teacherFirstName: String? = null
      var teacherLastName: String? = null
      var teacherEmail: String? = null
      var terms: List<com.galrator.webservices.v2.fragment.SectionData.Term?>? = null
      var attendanceMarks: List<com.galrator.webservices.v2.fragment.SectionData.AttendanceMark?>? = null
      var assignments: List<com.galrator.webservices.v2.fragment.SectionData.Assignment?>? = null
      var room: String? = null
      var schedulingTermGuid: String? = null
      loop@ while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
              0 -> guid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              2 -> period = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              3 -> sort = NullableIntAdapter.fromJson(reader, customScalarAdapters)
              4 -> teacherFirstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              5 -> teacherLastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              6 -> teacherEmail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              // The chain is built inside out. obj(true) buffers each element object so Term can
              // rewind, the first nullable allows null entries, and list then nullable allows a
              // null array. For example, [null, {...}] gives a two-entry list whose first entry is
              // null, and JSON null gives null.
              7 -> terms = Term.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
              8 -> attendanceMarks = AttendanceMark.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
              9 -> assignments = Assignment.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
              10 -> room = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              11 -> schedulingTermGuid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              else -> break@loop
          }
      }
      return com.galrator.webservices.v2.fragment.SectionData(
        guid = guid,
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
        schedulingTermGuid = schedulingTermGuid
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.galrator.webservices.v2.fragment.SectionData) {
      // Every field is written, null ones included, in RESPONSE_NAMES order. No beginObject or
      // endObject is called here, so the enclosing object must already be open on the writer.
      writer.name("guid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.guid)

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
      // Uses the same wrapped chain as fromJson, so a null list is written as null and each entry
      // as a nested object or null.
      Term.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.terms)

      writer.name("attendanceMarks")
      AttendanceMark.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.attendanceMarks)

      writer.name("assignments")
      Assignment.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.assignments)

      writer.name("room")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.room)

      writer.name("schedulingTermGuid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.schedulingTermGuid)
    }
  }
}
