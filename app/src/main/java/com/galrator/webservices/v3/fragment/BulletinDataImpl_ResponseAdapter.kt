/*
 * Converts the BulletinData fragment to and from JSON as an Apollo Adapter. fromJson collects
 * fields from the caller's already-open object by their index in RESPONSE_NAMES until selectName
 * returns an index outside 0 to 6. It then builds the data class and throws if guid is missing.
 * toJson writes all seven fields back in list order, nulls included, and leaves the object braces
 * to the caller.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object BulletinDataImpl_ResponseAdapter {
  object BulletinData : Adapter<com.galrator.webservices.v3.fragment.BulletinData> {
    /**
     * The index order here drives the when branches in fromJson: sort is 5 and body is 6, so
     * adding a name anywhere but the end means renumbering every branch after it.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "guid",
      "title",
      "schoolName",
      "startDate",
      "endDate",
      "sort",
      "body"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.BulletinData {
      var guid: String? = null
      var title: String? = null
      var schoolName: String? = null
      var startDate: String? = null
      var endDate: String? = null
      var sort: Int? = null
      var body: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> guid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> schoolName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> startDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> endDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // sort is the only numeric field and is read as an Int, so a JSON value such as 3 is
          // stored as 3, while a missing or null sort leaves the variable null.
          5 -> sort = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> body = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.galrator.webservices.v3.fragment.BulletinData(
        guid = guid!!,
        title = title,
        schoolName = schoolName,
        startDate = startDate,
        endDate = endDate,
        sort = sort,
        body = body
      )
    }

    /**
     * Writes guid first and body last, matching RESPONSE_NAMES, so output written here reads back
     * through fromJson with the same indexes. Each nullable field still gets its name, followed by
     * a JSON null when it has no value.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.galrator.webservices.v3.fragment.BulletinData
    ) {
      writer.name("guid")
      StringAdapter.toJson(writer, customScalarAdapters, value.guid)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("schoolName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.schoolName)
      writer.name("startDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.startDate)
      writer.name("endDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.endDate)
      writer.name("sort")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.sort)
      writer.name("body")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.body)
    }
  }
}
