/*
 * Reads and writes the term query response as TermQuery models. Data takes the nullable "term"
 * object and passes it to Term, buffered with obj(true) so it can be read twice. Term reads
 * "__typename" first. After a rewind, TermDataImpl_ResponseAdapter.TermData parses the whole
 * object into termData. Writing follows the same order into one object.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.TermQuery
import com.galrator.webservices.v3.fragment.TermDataImpl_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER",
        "UNUSED_VARIABLE", "WILDCARD_IMPORT", "unused")
object TermQuery_ResponseAdapter {
  /**
   * @see [com.galrator.webservices.v3.TermQuery.Data]
   */
  object Data : Adapter<TermQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("term")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TermQuery.Data {
      var term: TermQuery.Term? = null
      loop@ while (true) {
        when (reader!!.selectName(RESPONSE_NAMES)) {
          0 -> {
            // obj(true) keeps the object in memory so the rewind in Term.fromJson can replay it.
            // nullable() maps "term": null to a null term without calling Term.
            term = Term.obj(true).nullable().fromJson(reader, customScalarAdapters)
          }
          else -> break@loop
        }
      }
      return TermQuery.Data(
        term = term
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TermQuery.Data
    ) {
      writer!!.name("term")
      Term.obj(true).nullable().toJson(writer, customScalarAdapters, value!!.term)
    }
  }

  /**
   * @see [com.galrator.webservices.v3.TermQuery.Term]
   */
  object Term : Adapter<TermQuery.Term> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TermQuery.Term {
      var __typename: String? = null
      loop@ while (true) {
        when (reader!!.selectName(RESPONSE_NAMES)) {
          0 -> {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          }
          else -> break@loop
        }
      }

      // Returns to the object's start so TermData sees every field, including any that the loop
      // above passed over.
      reader.rewind()
      val termData = TermDataImpl_ResponseAdapter.TermData.fromJson(reader, customScalarAdapters)

      // __typename!! throws if the field was absent, so a term object without it fails the parse.
      return TermQuery.Term(
        __typename = __typename!!,
        termData = termData
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TermQuery.Term
    ) {
      writer!!.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value!!.__typename)

      // TermData's fields follow __typename inside the braces written by the obj(true) wrapper in
      // Data.toJson.
      TermDataImpl_ResponseAdapter.TermData.toJson(writer, customScalarAdapters,
        value.termData)
    }
  }
}
