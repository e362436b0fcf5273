/*
 * Converts a TermQuery JSON response to TermQuery.Data and back. Data reads the "term" key into
 * Term, through a wrapper that buffers the nested object and maps a JSON null to a null term. Term
 * first reads __typename, then rewinds the buffered object so that the TermData fragment adapter
 * can decode the same fields into termData. Writing reverses this: __typename first, then the
 * fragment's fields inside the object opened by the wrapper.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.TermQuery
import com.galrator.webservices.v2.fragment.TermDataImpl_ResponseAdapter

public object TermQuery_ResponseAdapter {
  public object Data : Adapter<TermQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("term")

    override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TermQuery.Data {
      // Stays null if "term" is missing, so a missing key and an explicit null are treated alike.
      var _term: TermQuery.Term? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _term = Term.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return TermQuery.Data(
        term = _term
      )
    }

    override public fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TermQuery.Data
    ) {
      writer.name("term")
      Term.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.term)
    }
  }

  public object Term : Adapter<TermQuery.Term> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TermQuery.Term {
      // Filled only from a "__typename" key; if it is absent, the !! below throws.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment fields
      reader.rewind()
      // This works only on the buffered reader that obj(true) in Data.fromJson supplies.
      val termData =
          TermDataImpl_ResponseAdapter.TermData.fromJson(reader, customScalarAdapters)
      return TermQuery.Term(
        __typename = __typename!!,
        termData = termData
      )
    }

    override public fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TermQuery.Term
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TermDataImpl_ResponseAdapter.TermData.toJson(writer, customScalarAdapters, value.termData)
    }
  }
}
