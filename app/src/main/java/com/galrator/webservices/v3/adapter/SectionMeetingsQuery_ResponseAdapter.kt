/*
 * Converts the JSON response of SectionMeetingsQuery to and from its Kotlin model. Data reads
 * sectionMeetings as a nullable list whose entries may each be null, and decodes each non-null
 * entry with SectionMeeting inside a buffered object. SectionMeeting reads __typename, rewinds to
 * the start of the same object, and lets the SectionMeetingData fragment adapter read its fields
 * from there. On write, __typename comes first and the fragment's fields follow in the same
 * object.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.SectionMeetingsQuery
import com.galrator.webservices.v3.fragment.SectionMeetingDataImpl_ResponseAdapter

public object SectionMeetingsQuery_ResponseAdapter {
  public object Data : Adapter<SectionMeetingsQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("sectionMeetings")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionMeetingsQuery.Data {
      var _sectionMeetings: List<SectionMeetingsQuery.SectionMeeting?>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The adapters compose from the inside out: obj(true) buffers each meeting, the first
          // nullable() allows null entries, list() reads the array, and the outer nullable()
          // allows a null array. For example, [{...}, null] gives a two-entry list whose second
          // entry is null.
          0 -> _sectionMeetings = SectionMeeting.obj(true).nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return SectionMeetingsQuery.Data(
        sectionMeetings = _sectionMeetings
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SectionMeetingsQuery.Data) {
      writer.name("sectionMeetings")
      // Uses the same chain as fromJson, so null entries and a null list are written back in
      // place.
      SectionMeeting.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.sectionMeetings)
    }
  }

  public object SectionMeeting : Adapter<SectionMeetingsQuery.SectionMeeting> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionMeetingsQuery.SectionMeeting {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment's fields
      reader.rewind()
      // This depends on the rewind above; without it, the reader would already be past the fields
      // the __typename loop consumed.
      val sectionMeetingData = SectionMeetingDataImpl_ResponseAdapter.SectionMeetingData.fromJson(reader, customScalarAdapters)
      // The !! below throws NullPointerException for any meeting object that lacks __typename.
      return SectionMeetingsQuery.SectionMeeting(
        __typename = __typename!!,
        sectionMeetingData = sectionMeetingData
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SectionMeetingsQuery.SectionMeeting) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      SectionMeetingDataImpl_ResponseAdapter.SectionMeetingData.toJson(writer, customScalarAdapters,
          value.sectionMeetingData)
    }
  }
}
