/*
 * Converts the JSON response of BulletinQuery into its Kotlin model and back. Data reads the
 * optional "bulletin" object through a buffered obj adapter. Bulletin takes "__typename", rewinds
 * the buffer and lets the bulletin fragment adapter parse the same object from its start. Writing
 * emits "__typename" and then the fragment's keys within one object.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.BulletinQuery
import com.galrator.webservices.v3.fragment.BulletinDataImpl_ResponseAdapter

/**
 * The response adapters are used to read GraphQL operations data from a JSON representation.
 */
object BulletinQuery_ResponseAdapter {

  object Data : Adapter<BulletinQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("bulletin")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BulletinQuery.Data {
      // Null if "bulletin" is absent or is JSON null.
      var _bulletin: BulletinQuery.Bulletin? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The obj(true) buffering is what lets Bulletin rewind this object.
          0 -> _bulletin = Bulletin.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BulletinQuery.Data(
        bulletin = _bulletin
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BulletinQuery.Data) {
      writer.name("bulletin")
      Bulletin.obj(true).nullable().toJson(writer, customScalarAdapters, value.bulletin)
    }
  }

  object Bulletin : Adapter<BulletinQuery.Bulletin> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BulletinQuery.Bulletin {
      var _bulletin__typename: String? = null

      while (true) {
        // Stops after "__typename" is read, or as soon as selectName returns anything other than
        // 0.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _bulletin__typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // After the rewind the fragment adapter starts at the first key, so it reads "__typename"
      // and every other key of the object.
      reader.rewind()
      val bulletinData = BulletinDataImpl_ResponseAdapter.BulletinData.fromJson(reader, customScalarAdapters)

      // `!!` throws NullPointerException when "__typename" was not in the object.
      return BulletinQuery.Bulletin(
        __typename = _bulletin__typename!!,
        bulletinData = bulletinData
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BulletinQuery.Bulletin) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the fragment's keys into the object already opened by the caller's obj adapter.
      BulletinDataImpl_ResponseAdapter.BulletinData.toJson(writer, customScalarAdapters, value.bulletinData)
    }
  }
}
