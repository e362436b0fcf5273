/*
 * Converts the JSON response of StandardGradeQuery to and from its Kotlin model. Data reads the
 * optional standardGrade field and decodes it with StandardGrade, wrapped in obj(true) so the
 * object is buffered. StandardGrade makes two passes over that buffered object: first for
 * __typename, then, after a rewind, through StandardGradeDataImpl_ResponseAdapter for the
 * fragment's fields. Serialization mirrors this order: __typename, then the fragment's fields.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.StandardGradeQuery
import com.galrator.webservices.v3.fragment.StandardGradeDataImpl_ResponseAdapter

public object StandardGradeQuery_ResponseAdapter {
  public object Data : Adapter<StandardGradeQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("standardGrade")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StandardGradeQuery.Data {
      var _standardGrade: StandardGradeQuery.StandardGrade? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null or an absent key both leave standardGrade null; only a JSON object reaches
          // StandardGrade.fromJson.
          0 -> _standardGrade = StandardGrade.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return StandardGradeQuery.Data(
        standardGrade = _standardGrade
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: StandardGradeQuery.Data) {
      writer.name("standardGrade")
      StandardGrade.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.standardGrade)
    }
  }

  public object StandardGrade : Adapter<StandardGradeQuery.StandardGrade> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StandardGradeQuery.StandardGrade {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The loop exits on any result other than 0, so it stops once no further __typename key
          // is found.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment's fields
      reader.rewind()
      // The rewind must come before this call; the fragment adapter reads from the current reader
      // position, which the loop above left past the consumed fields.
      val standardGradeData = StandardGradeDataImpl_ResponseAdapter.StandardGradeData.fromJson(reader, customScalarAdapters)
      // The !! below throws NullPointerException if the response omits __typename for this object.
      return StandardGradeQuery.StandardGrade(
        __typename = __typename!!,
        standardGradeData = standardGradeData
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: StandardGradeQuery.StandardGrade) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same JSON object after __typename, matching the shape
      // that fromJson reads back.
      StandardGradeDataImpl_ResponseAdapter.StandardGradeData.toJson(writer, customScalarAdapters,
          value.standardGradeData)
    }
  }
}
