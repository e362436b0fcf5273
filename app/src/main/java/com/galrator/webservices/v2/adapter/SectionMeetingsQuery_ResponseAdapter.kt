/*
 * Converts a sectionMeetings query response, a list of section meetings, between JSON and
 * SectionMeetingsQuery objects. Data reads the sectionMeetings array and runs SectionMeeting on
 * each element. SectionMeeting reads __typename, rewinds, and has the SectionMeetingData fragment
 * adapter read the same element again. Output writes the list back element by element in the same
 * shape.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.SectionMeetingsQuery
import com.galrator.webservices.v2.fragment.SectionMeetingDataImpl_ResponseAdapter

public object SectionMeetingsQuery_ResponseAdapter {
  public object Data : Adapter<SectionMeetingsQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("sectionMeetings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SectionMeetingsQuery.Data {
      var sectionMeetings: List<SectionMeetingsQuery.SectionMeeting?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The chain reads from the inside out: each element is a buffered object that may be
          // null, and the array itself may be null; for example [{...}, null] gives a two-item
          // list whose second entry is null.
          0 -> sectionMeetings = SectionMeeting.obj(
              true).nullable().list().nullable().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return SectionMeetingsQuery.Data(
        sectionMeetings = sectionMeetings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SectionMeetingsQuery.Data
    ) {
      writer.name("sectionMeetings")
      // Mirrors the read chain, so a null list or a null element is written as a JSON null.
      SectionMeeting.obj(true).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.sectionMeetings)
    }
  }

  public object SectionMeeting : Adapter<SectionMeetingsQuery.SectionMeeting> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): SectionMeetingsQuery.SectionMeeting {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // This works only because each element was buffered by obj(true) in Data.
      reader.rewind()
      val _fragment = SectionMeetingDataImpl_ResponseAdapter.SectionMeetingData.fromJson(reader, customScalarAdapters)

      // A meeting without __typename makes the !! throw, which aborts reading the whole list.
      return SectionMeetingsQuery.SectionMeeting(__typename!!, _fragment)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SectionMeetingsQuery.SectionMeeting
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      SectionMeetingDataImpl_ResponseAdapter.SectionMeetingData.toJson(writer, customScalarAdapters, value.sectionMeetingData)
    }
  }
}
