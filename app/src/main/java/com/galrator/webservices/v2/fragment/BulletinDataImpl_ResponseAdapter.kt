/*
 * Converts a bulletin object to BulletinData and back. fromJson maps each name that selectName
 * matches to its index in RESPONSE_NAMES, stores the value in a nullable local, and builds the
 * model once a non-listed index ends the loop. toJson writes all seven keys in the same order,
 * nulls included, as name/value pairs only, so the caller must open and close the surrounding
 * object. Adding a field means extending the list, the when branches, the constructor call and the
 * writer calls together.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object BulletinDataImpl_ResponseAdapter {
  object BulletinData : Adapter<com.galrator.webservices.v2.fragment.BulletinData> {
    /**
     * Each name's position here is the branch number that reads it, so sort must stay at 5 to be
     * read as an Int.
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
        com.galrator.webservices.v2.fragment.BulletinData {
      var guid: String? = null
      var title: String? = null
      var schoolName: String? = null
      var startDate: String? = null
      var endDate: String? = null
      // Only sort is numeric; the dates stay as raw strings and are not parsed here.
      var sort: Int? = null
      var body: String? = null

      // Read fields until selectName reports no further match
      while(true) {
        // Example: {"sort":2,"body":"Closed"} yields 5 then 6, then an unlisted index breaks out.
        // The result has sort 2 and body "Closed", with the other five fields null. A repeated
        // name keeps the last value read.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> guid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> schoolName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> startDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> endDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> sort = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> body = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.galrator.webservices.v2.fragment.BulletinData(
        guid = guid,
        title = title,
        schoolName = schoolName,
        startDate = startDate,
        endDate = endDate,
        sort = sort,
        body = body
      )
    }

    /**
     * Mirrors fromJson's key order, so a model read and then written again keeps its fields in
     * RESPONSE_NAMES order, with absent ones written as null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.galrator.webservices.v2.fragment.BulletinData
    ) {
      writer.name("guid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.guid)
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
