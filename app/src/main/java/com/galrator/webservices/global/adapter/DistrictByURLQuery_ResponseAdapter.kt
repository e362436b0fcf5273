/*
 * Turns the JSON reply of the district-by-URL query into DistrictByURLQuery.Data and back. Data
 * reads an optional districtCode object through the DistrictCode adapter, which in turn reads a
 * nullable code string. There is no fragment here, so nothing rewinds and obj() is used
 * unbuffered. For example, {"districtCode":{"code":null}} yields Data(DistrictCode(null)), while
 * {"districtCode":null} yields Data(null).
 */
package com.galrator.webservices.global.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.global.DistrictByURLQuery

object DistrictByURLQuery_ResponseAdapter {

    object Data : Adapter<DistrictByURLQuery.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DistrictByURLQuery.Data {
            var _districtCode: DistrictByURLQuery.DistrictCode? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // nullable() turns a JSON null into null before DistrictCode is asked to read
                    // anything.
                    0 -> _districtCode = DistrictCode.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return DistrictByURLQuery.Data(
                districtCode = _districtCode
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DistrictByURLQuery.Data) {
            writer.name("districtCode")
            DistrictCode.obj().nullable().toJson(writer, customScalarAdapters, value.districtCode)
        }

        val RESPONSE_NAMES = listOf("districtCode")
    }

    object DistrictCode : Adapter<DistrictByURLQuery.DistrictCode> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DistrictByURLQuery.DistrictCode {
            var _code: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // NullableStringAdapter accepts a JSON null for code, so a district without a
                    // code still parses.
                    0 -> _code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return DistrictByURLQuery.DistrictCode(
                code = _code
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DistrictByURLQuery.DistrictCode) {
            writer.name("code")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
        }

        val RESPONSE_NAMES = listOf("code")
    }
}
