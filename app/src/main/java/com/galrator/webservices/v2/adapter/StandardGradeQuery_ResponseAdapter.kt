/*
 * Converts a StandardGradeQuery JSON response to StandardGradeQuery.Data and back. Data looks for
 * the "standardGrade" key and decodes it with the StandardGrade adapter, wrapped so that the
 * nested object is buffered (obj(true)) and a JSON null gives a null standardGrade. StandardGrade
 * reads __typename, rewinds to the start of the buffered object, and lets the StandardGradeData
 * fragment adapter decode the same fields into standardGradeData. The two adapters must be used in
 * this nesting, since the rewind only works on the buffered reader that obj(true) supplies.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.StandardGradeQuery
import com.galrator.webservices.v2.fragment.StandardGradeDataImpl_ResponseAdapter

public object StandardGradeQuery_ResponseAdapter {
  public object Data : Adapter<StandardGradeQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("standardGrade")

    override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StandardGradeQuery.Data {
      var _standardGrade: StandardGradeQuery.StandardGrade? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Without obj(true), the rewind in StandardGrade.fromJson would have no buffered copy of
          // the object to replay.
          0 -> _standardGrade = StandardGrade.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return StandardGradeQuery.Data(
        standardGrade = _standardGrade
      )
    }

    override public fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StandardGradeQuery.Data
    ) {
      writer.name("standardGrade")
      StandardGrade.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.standardGrade)
    }
  }

  public object StandardGrade : Adapter<StandardGradeQuery.StandardGrade> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StandardGradeQuery.StandardGrade {
      // Non-null only after the loop has seen a "__typename" key; otherwise the !! below fails.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment fields
      reader.rewind()
      // Because of the rewind, the fragment adapter sees every key of the object from the start,
      // wherever the __typename loop stopped.
      val standardGradeData =
          StandardGradeDataImpl_ResponseAdapter.StandardGradeData.fromJson(reader,
          customScalarAdapters)
      return StandardGradeQuery.StandardGrade(
        __typename = __typename!!,
        standardGradeData = standardGradeData
      )
    }

    override public fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StandardGradeQuery.StandardGrade
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      StandardGradeDataImpl_ResponseAdapter.StandardGradeData.toJson(writer, customScalarAdapters,
          value.standardGradeData)
    }
  }
}
