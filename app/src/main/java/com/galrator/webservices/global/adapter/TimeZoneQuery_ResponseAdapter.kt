/*
 * Converts the time zone response between JSON and its Kotlin model. Data reads an optional
 * timezone object, and Timezone reads an optional name string inside it. Neither level reads ahead
 * or rewinds, so both use unbuffered obj() wrappers. Every field tolerates null, so a response
 * with a null timezone still yields a Data.
 */
package com.galrator.webservices.global.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.global.TimeZoneQuery

object TimeZoneQuery_ResponseAdapter {

    object Data : Adapter<TimeZoneQuery.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeZoneQuery.Data {
            var _timezone: TimeZoneQuery.Timezone? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // A JSON null or an absent timezone field gives a Data whose timezone is null.
                    0 -> _timezone = Timezone.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return TimeZoneQuery.Data(
                timezone = _timezone
            )
  }
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TimeZoneQuery.Data) {
            writer.name("timezone")
            Timezone.obj().nullable().toJson(writer, customScalarAdapters, value.timezone)
  }

  val RESPONSE_NAMES = listOf("timezone")
}

object Timezone : Adapter<TimeZoneQuery.Timezone> {
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeZoneQuery.Timezone {
            var _name: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // NullableStringAdapter passes a JSON null through as a null name instead of
                    // failing.
                    0 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return TimeZoneQuery.Timezone(
                name = _name
            )
  }
  /**
   * Always writes the name key, with a JSON null when name is null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TimeZoneQuery.Timezone) {
            writer.name("name")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
  }

  /**
   * Index 0 here is what the when branch in Timezone.fromJson maps to name.
   */
  val RESPONSE_NAMES = listOf("name")
}
}
