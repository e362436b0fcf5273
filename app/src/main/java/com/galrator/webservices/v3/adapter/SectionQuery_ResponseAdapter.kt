/*
 * Converts the JSON response of SectionQuery to and from its Kotlin model. Data reads the optional
 * section field and hands the object to Section inside a buffered obj(true) wrapper. Section reads
 * __typename first, then rewinds so the SectionData fragment adapter can parse the same object
 * from its start. Writing follows the same order: __typename, then the fragment's fields.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.SectionQuery
import com.galrator.webservices.v3.fragment.SectionDataImpl_ResponseAdapter

public object SectionQuery_ResponseAdapter {
  public object Data : Adapter<SectionQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("section")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionQuery.Data {
      var _section: SectionQuery.Section? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the section object so that Section can rewind it, and nullable()
          // turns a JSON null into section = null.
          0 -> _section = Section.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SectionQuery.Data(
        section = _section
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SectionQuery.Data) {
      writer.name("section")
      Section.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.section)
    }
  }

  public object Section : Adapter<SectionQuery.Section> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionQuery.Section {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment's fields
      reader.rewind()
      // The rewind before this call returns the reader to the object start, so SectionData sees
      // every field, including __typename.
      val sectionData = SectionDataImpl_ResponseAdapter.SectionData.fromJson(reader, customScalarAdapters)
      // The !! below throws NullPointerException when the section object has no __typename.
      return SectionQuery.Section(
        __typename = __typename!!,
        sectionData = sectionData
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SectionQuery.Section) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its fields into the object already opened by the obj() wrapper in
      // Data, after __typename.
      SectionDataImpl_ResponseAdapter.SectionData.toJson(writer, customScalarAdapters,
          value.sectionData)
    }
  }
}
