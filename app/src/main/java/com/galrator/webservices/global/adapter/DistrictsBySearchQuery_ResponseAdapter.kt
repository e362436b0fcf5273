/*
 * Converts the districts-by-search response between JSON and its Kotlin model, with one nested
 * adapter per level. Data reads the districts object, Districts reads two counts and a list, and
 * District reads a typename before handing the same JSON object to the district fragment adapter.
 * Each fromJson loops over field names until selectName stops matching one of its RESPONSE_NAMES,
 * so matched fields may arrive in any order. Each toJson writes fields in a fixed order, and the
 * enclosing obj wrapper opens and closes each object.
 */
package com.galrator.webservices.global.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.global.DistrictsBySearchQuery
import com.galrator.webservices.global.fragment.DistrictDataImpl_ResponseAdapter

object DistrictsBySearchQuery_ResponseAdapter {

    object Data : Adapter<DistrictsBySearchQuery.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DistrictsBySearchQuery.Data {
            // Stays null when the field is absent or explicitly null, and Data accepts that.
            var _districts: DistrictsBySearchQuery.Districts? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Plain obj() without buffering is enough here, because Districts reads its
                    // object once, straight through.
                    0 -> _districts = Districts.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return DistrictsBySearchQuery.Data(
                districts = _districts
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DistrictsBySearchQuery.Data) {
            writer.name("districts")
            Districts.obj().nullable().toJson(writer, customScalarAdapters, value.districts)
        }

        val RESPONSE_NAMES = listOf("districts")
    }

    object Districts : Adapter<DistrictsBySearchQuery.Districts> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DistrictsBySearchQuery.Districts {
            var _count: Int? = null
            var _total: Int? = null
            var _districts: List<DistrictsBySearchQuery.District?>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _total = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    // obj(true) buffers each district object so that District.fromJson can rewind
                    // it. The chain reads as nullable entries inside a nullable list: a JSON array
                    // holding one object and one null gives a two-item list whose second item is
                    // null.
                    2 -> _districts = District.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return DistrictsBySearchQuery.Districts(
                count = _count,
                total = _total,
                districts = _districts
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DistrictsBySearchQuery.Districts) {
            writer.name("count")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)

            writer.name("total")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.total)

            writer.name("districts")
            District.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.districts)
        }

        /**
         * The order must match the when branches above: index 0 is count, 1 is total and 2 is
         * districts.
         */
        val RESPONSE_NAMES = listOf("count", "total", "districts")
    }

    object District : Adapter<DistrictsBySearchQuery.District> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DistrictsBySearchQuery.District {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Read the same object again for the fragment's fields
            reader.rewind()
            // After the rewind, the fragment adapter starts again from the object's first field,
            // so it reads its own fields wherever they sat relative to __typename.
            val districtData = DistrictDataImpl_ResponseAdapter.DistrictData.fromJson(reader, customScalarAdapters)

            // Throws if the response carried no __typename, because the model requires it.
            return DistrictsBySearchQuery.District(
              __typename = __typename!!,
              districtData = districtData
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DistrictsBySearchQuery.District) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            // The fragment's fields go into the same JSON object as __typename, without a nested
            // object of their own.
            DistrictDataImpl_ResponseAdapter.DistrictData.toJson(writer, customScalarAdapters, value.districtData)

        }

        val RESPONSE_NAMES = listOf("__typename")
    }
}
