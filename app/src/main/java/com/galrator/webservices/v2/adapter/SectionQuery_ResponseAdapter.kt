/*
 * Converts a SectionQuery JSON response to SectionQuery.Data and back. Data reads the one
 * "section" key and passes its value to Section, wrapped by obj(true) so the nested object is
 * buffered and can be read twice, and by nullable() so a JSON null leaves section null. Section
 * first picks out __typename, then rewinds the buffered object and hands all of it to the
 * SectionData fragment adapter, which builds sectionData. Writing follows the same order:
 * __typename first, then the fragment's fields inside the same object.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.SectionQuery
import com.galrator.webservices.v2.fragment.SectionDataImpl_ResponseAdapter

public object SectionQuery_ResponseAdapter {
  public object Data : Adapter<SectionQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("section")

    override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SectionQuery.Data {
      // Stays null if the response has no "section" key, so a missing key and a JSON null give the
      // same result.
      var _section: SectionQuery.Section? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _section = Section.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return SectionQuery.Data(
        section = _section
      )
    }

    override public fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SectionQuery.Data
    ) {
      writer.name("section")
      Section.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.section)
    }
  }

  public object Section : Adapter<SectionQuery.Section> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SectionQuery.Section {
      // __typename is required: if the object never supplies it, the !! below throws a
      // NullPointerException.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment fields
      reader.rewind()
      val sectionData =
          SectionDataImpl_ResponseAdapter.SectionData.fromJson(reader, customScalarAdapters)
      return SectionQuery.Section(
        __typename = __typename!!,
        sectionData = sectionData
      )
    }

    override public fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SectionQuery.Section
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No beginObject here, because the obj(true) wrapper in Data.toJson opens and closes the
      // object around these fields.
      SectionDataImpl_ResponseAdapter.SectionData.toJson(writer, customScalarAdapters,
          value.sectionData)
    }
  }
}
