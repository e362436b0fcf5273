/*
 * Converts bulletin query responses between JSON and BulletinQuery objects in two layers. Data
 * handles the outer bulletin key. Bulletin handles the bulletin object: it keeps __typename itself
 * and delegates the remaining fields to the BulletinData fragment adapter, which re-reads the
 * object from its start. Both layers write back in the same shape they read.
 */
package com.galrator.webservices.v2.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.BulletinQuery
import com.galrator.webservices.v2.fragment.BulletinDataImpl_ResponseAdapter

public object BulletinQuery_ResponseAdapter {
  public object Bulletin : Adapter<BulletinQuery.Bulletin> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): BulletinQuery.Bulletin {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // Second pass: the fragment adapter sees the object from its first key, which needs the
      // buffering set up by obj(true) in Data.
      reader.rewind()
      val _fragment = BulletinDataImpl_ResponseAdapter.BulletinData.fromJson(reader, customScalarAdapters)

      // __typename must be present; without it the !! throws before a Bulletin is built.
      return BulletinQuery.Bulletin(__typename!!, _fragment)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: BulletinQuery.Bulletin
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No beginObject here; obj(true) in Data opens and closes the object around these writes.
      BulletinDataImpl_ResponseAdapter.BulletinData.toJson(writer, customScalarAdapters, value.bulletinData)
    }
  }

  public object Data : Adapter<BulletinQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("bulletin")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        BulletinQuery.Data {
      var bulletin: BulletinQuery.Bulletin? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // With the key absent or null, bulletin stays null and Data is still built.
          0 -> bulletin = Bulletin.obj(true).nullable().fromJson(reader,
              customScalarAdapters)

          else -> break
        }
      }
      return BulletinQuery.Data(
        bulletin = bulletin
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: BulletinQuery.Data
    ) {
      writer.name("bulletin")
      Bulletin.obj(true).nullable().toJson(writer, customScalarAdapters, value.bulletin)
    }
  }
}
