/*
 * Converts the links response between JSON and its Kotlin model in two levels. Data reads the
 * optional links object, and Links reads its typename, rewinds, and lets the links fragment
 * adapter read the same object. Buffering at the Data level is what makes that rewind possible, so
 * the obj(true) calls and the rewind in Links.fromJson must be changed together.
 */
package com.galrator.webservices.global.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.global.LinksQuery
import com.galrator.webservices.global.fragment.LinksDataImpl_ResponseAdapter

object LinksQuery_ResponseAdapter {

    object Data : Adapter<LinksQuery.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LinksQuery.Data {
            var _links: LinksQuery.Links? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // A null or missing links field leaves _links null, while a present object is
                    // buffered whole before Links.fromJson runs.
                    0 -> _links = Links.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return LinksQuery.Data(
                links = _links
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LinksQuery.Data) {
            writer.name("links")
            Links.obj(true).nullable().toJson(writer, customScalarAdapters, value.links)
        }

        val RESPONSE_NAMES = listOf("links")
    }

    object Links : Adapter<LinksQuery.Links> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LinksQuery.Links {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Any result other than 0 ends this first pass, and the fragment adapter reads
                    // the object again after the rewind.
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Read the same object again for the fragment's fields
            reader.rewind()
            val linksData = LinksDataImpl_ResponseAdapter.LinksData.fromJson(reader, customScalarAdapters)

            // Because of __typename!!, a response without __typename fails here instead of
            // building a Links.
            return LinksQuery.Links(
              __typename = __typename!!,
              linksData = linksData
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LinksQuery.Links) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            // Writes the fragment's fields beside __typename, in the one object that obj opened.
            LinksDataImpl_ResponseAdapter.LinksData.toJson(writer, customScalarAdapters, value.linksData)

        }

        val RESPONSE_NAMES = listOf("__typename")
    }
}
