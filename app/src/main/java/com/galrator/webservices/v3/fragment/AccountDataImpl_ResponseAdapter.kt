/*
 * Reads and writes the JSON of the account fragment, mapping six named fields onto AccountData.
 * fromJson matches each incoming name against RESPONSE_NAMES, stores the value by its index, and
 * builds the data class once the loop ends. toJson writes the same six names back in list order.
 * Every field goes through a nullable adapter, so absent or JSON-null values become null instead
 * of failing.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object AccountDataImpl_ResponseAdapter {
  object AccountData : Adapter<com.galrator.webservices.v3.fragment.AccountData> {
    /**
     * The when branches below depend on these indices, so inserting a name here shifts every later
     * branch.
     */
    val RESPONSE_NAMES = listOf("sn", "uid", "firstName", "lastName", "districtUid",
        "psProfileUri")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.galrator.webservices.v3.fragment.AccountData {
      var _sn: String? = null
      var _uid: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      var _districtUid: String? = null
      var _psProfileUri: List<String?>? = null
      // Names can arrive in any order; each branch fills only its own variable, and any variable
      // left unmatched is still null when the loop stops.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _sn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _uid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _lastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _districtUid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // This reads a nullable list of nullable strings: a JSON null gives no list, while null
          // entries inside it are kept, so ["a", null] reads as listOf("a", null).
          5 -> _psProfileUri = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return com.galrator.webservices.v3.fragment.AccountData(
        sn = _sn,
        uid = _uid,
        firstName = _firstName,
        lastName = _lastName,
        districtUid = _districtUid,
        psProfileUri = _psProfileUri
      )
    }

    /**
     * Only name/value pairs are emitted, without opening or closing an object, so the caller must
     * already have started the enclosing JSON object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v3.fragment.AccountData,
    ) {
      writer.name("sn")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.sn)

      writer.name("uid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.uid)

      writer.name("firstName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName)

      writer.name("districtUid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.districtUid)

      writer.name("psProfileUri")
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.psProfileUri)
    }
  }
}
