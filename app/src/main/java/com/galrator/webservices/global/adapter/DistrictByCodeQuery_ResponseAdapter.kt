/*
 * Turns the JSON reply of the district-by-code query into DistrictByCodeQuery.Data and back. Data
 * reads the nullable district object with the District adapter. District picks out __typename and
 * then rewinds the reader, so DistrictDataImpl_ResponseAdapter can read the fragment's fields from
 * the same object. Writing mirrors this order: the type name first, then the fragment's fields,
 * all in one object.
 */
package com.galrator.webservices.global.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.global.DistrictByCodeQuery
import com.galrator.webservices.global.fragment.DistrictDataImpl_ResponseAdapter

object DistrictByCodeQuery_ResponseAdapter {

    object Data : Adapter<DistrictByCodeQuery.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DistrictByCodeQuery.Data {
            var _district: DistrictByCodeQuery.District? = null
            while (true) {
                // selectName gives the index of the next matching key in RESPONSE_NAMES, and any
                // other result ends the loop; a reply without district leaves it null.
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the object so that the District adapter can rewind inside
                    // it, and nullable() passes a JSON null through as null.
                    0 -> _district = District.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return DistrictByCodeQuery.Data(
                district = _district
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DistrictByCodeQuery.Data) {
            writer.name("district")
            District.obj(true).nullable().toJson(writer, customScalarAdapters, value.district)
        }

        val RESPONSE_NAMES = listOf("district")
    }

    object District : Adapter<DistrictByCodeQuery.District> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DistrictByCodeQuery.District {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Only __typename is kept here; the fragment adapter reads the remaining
                    // fields after the rewind below.
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Read the same object again for the fragment's fields
            reader.rewind()
            // Because of the rewind, this adapter starts again at the beginning of the same
            // district object.
            val districtData = DistrictDataImpl_ResponseAdapter.DistrictData.fromJson(reader, customScalarAdapters)

            // The non-null assertion throws if the object had no __typename key.
            return DistrictByCodeQuery.District(
              __typename = __typename!!,
              districtData = districtData
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DistrictByCodeQuery.District) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            // The fragment's fields go into the same JSON object as __typename, not under a key of
            // their own.
            DistrictDataImpl_ResponseAdapter.DistrictData.toJson(writer, customScalarAdapters, value.districtData)

        }

        val RESPONSE_NAMES = listOf("__typename")
    }
}
