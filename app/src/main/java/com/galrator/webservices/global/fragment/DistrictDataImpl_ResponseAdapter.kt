/*
 * Converts the DistrictData fragment and its nested Server, AuthConfig and MultipleauthConfig
 * types between JSON and Kotlin objects. Each nested object implements Adapter as a fromJson and
 * toJson pair. fromJson walks the keys of the current JSON object, stores each recognised value in
 * a local variable, and builds the data class after the last key. toJson writes every field name
 * and then its value in a fixed order. The DistrictData adapter handles its server, authConfig and
 * multipleauthConfig fields by calling the other three adapters through obj(), nullable() and
 * list(). None of the four methods opens or closes a JSON object itself; the caller or the obj()
 * wrapper does that around them.
 */
package com.galrator.webservices.global.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Model types are written with fully qualified names throughout because, inside this object, the
 * simple name DistrictData refers to the nested adapter object, not to the fragment class of the
 * same name.
 */
object DistrictDataImpl_ResponseAdapter {

    /**
     * @link DistrictData.Server
     */
    object Server : Adapter<com.galrator.webservices.global.fragment.DistrictData.Server> {

        /**
         * The position of each name is the index that selectName returns, so it must line up with
         * the numbered branches in fromJson; for example "sslEnabled" sits at index 3 and is
         * handled by the 3 branch.
         */
        val RESPONSE_NAMES = listOf("apiVersion", "portNumber", "serverAddress", "sslEnabled")

        /**
         * Every field is optional here: a key missing from the JSON leaves its variable null, and
         * a key seen twice keeps the value read last.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.galrator.webservices.global.fragment.DistrictData.Server {
            var apiVersion: String? = null
            var portNumber: Int? = null
            var serverAddress: String? = null
            var sslEnabled: Boolean? = null
            // Reading continues until selectName returns something other than 0 to 3, which ends
            // the field scan for this object.
            loop@ while(true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> apiVersion = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> portNumber = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> serverAddress = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> sslEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // The object is only built after the loop, so the JSON keys may arrive in any order.
            return com.galrator.webservices.global.fragment.DistrictData.Server(
                apiVersion = apiVersion,
                portNumber = portNumber,
                serverAddress = serverAddress,
                sslEnabled = sslEnabled
            )
        }

        /**
         * Writes only name and value pairs, so the enclosing JSON object must already be open;
         * Server.obj() opens it when this is called from the DistrictData adapter. The name is
         * written unconditionally, so a null field appears as a key with a JSON null value rather
         * than being left out.
         */
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.galrator.webservices.global.fragment.DistrictData.Server
        ) {
            writer.name("apiVersion")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.apiVersion)

            writer.name("portNumber")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.portNumber)

            writer.name("serverAddress")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.serverAddress)

            writer.name("sslEnabled")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.sslEnabled)
        }
    }

    /**
     * @link DistrictData.AuthConfig
     */
    object AuthConfig : Adapter<com.galrator.webservices.global.fragment.DistrictData.AuthConfig> {

        /**
         * Thirteen names mapped to indices 0 to 12, in the same order as the when branches and the
         * writes in toJson.
         */
        val RESPONSE_NAMES = listOf("organizationId", "platformAccountUrl", "authType", "districtId", "idPUrl", "idPLogoutUrl", "redirectUrlAndroid", "clientIdAndroid", "scopes", "enabledAdmin", "enabledTeachers", "enabledParents", "enabledStudents")

        /**
         * Mixes required and optional fields: authType, idPUrl, redirectUrlAndroid and
         * clientIdAndroid are read with StringAdapter and later passed with !!, so a response that
         * lacks any of those four keys throws NullPointerException; the other nine stay null when
         * absent.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.galrator.webservices.global.fragment.DistrictData.AuthConfig {
            var organizationId: String? = null
            var platformAccountUrl: String? = null
            var authType: String? = null
            var districtId: String? = null
            var idPUrl: String? = null
            var idPLogoutUrl: String? = null
            var redirectUrlAndroid: String? = null
            var clientIdAndroid: String? = null
            var scopes: String? = null
            var enabledAdmin: Boolean? = null
            var enabledTeachers: Boolean? = null
            var enabledParents: Boolean? = null
            var enabledStudents: Boolean? = null
            loop@ while(true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> organizationId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> platformAccountUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // Using StringAdapter rather than NullableStringAdapter marks authType as
                    // required; changing this also means changing the !! in the constructor call
                    // and the StringAdapter call in toJson.
                    2 -> authType = StringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> districtId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> idPUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> idPLogoutUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    6 -> redirectUrlAndroid = StringAdapter.fromJson(reader, customScalarAdapters)
                    7 -> clientIdAndroid = StringAdapter.fromJson(reader, customScalarAdapters)
                    8 -> scopes = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // The four enabled flags are independent nullable Booleans, so a missing flag
                    // stays null and is not treated as false.
                    9 -> enabledAdmin = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    10 -> enabledTeachers = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    11 -> enabledParents = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    12 -> enabledStudents = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // The !! checks run here, not while reading, so a missing required key is only
            // detected after the whole object has been consumed from the reader.
            return com.galrator.webservices.global.fragment.DistrictData.AuthConfig(
                organizationId = organizationId,
                platformAccountUrl = platformAccountUrl,
                authType = authType!!,
                districtId = districtId,
                idPUrl = idPUrl!!,
                idPLogoutUrl = idPLogoutUrl,
                redirectUrlAndroid = redirectUrlAndroid!!,
                clientIdAndroid = clientIdAndroid!!,
                scopes = scopes,
                enabledAdmin = enabledAdmin,
                enabledTeachers = enabledTeachers,
                enabledParents = enabledParents,
                enabledStudents = enabledStudents
            )
        }

        /**
         * Required strings go through StringAdapter and optional ones through
         * NullableStringAdapter, matching fromJson, so a value written here reads back into the
         * same fields.
         */
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.galrator.webservices.global.fragment.DistrictData.AuthConfig
        ) {
            writer.name("organizationId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.organizationId)

            writer.name("platformAccountUrl")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.platformAccountUrl)

            writer.name("authType")
            StringAdapter.toJson(writer, customScalarAdapters, value.authType)

            writer.name("districtId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.districtId)

            writer.name("idPUrl")
            StringAdapter.toJson(writer, customScalarAdapters, value.idPUrl)

            writer.name("idPLogoutUrl")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.idPLogoutUrl)

            writer.name("redirectUrlAndroid")
            StringAdapter.toJson(writer, customScalarAdapters, value.redirectUrlAndroid)

            writer.name("clientIdAndroid")
            StringAdapter.toJson(writer, customScalarAdapters, value.clientIdAndroid)

            writer.name("scopes")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.scopes)

            writer.name("enabledAdmin")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enabledAdmin)

            writer.name("enabledTeachers")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enabledTeachers)

            writer.name("enabledParents")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enabledParents)

            writer.name("enabledStudents")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enabledStudents)
        }
    }

    /**
     * @link DistrictData.MultipleauthConfig
     */
    object MultipleauthConfig : Adapter<com.galrator.webservices.global.fragment.DistrictData.MultipleauthConfig> {

        /**
         * Twelve names in a different order from AuthConfig, so indices cannot be shared between
         * the two adapters: organizationId is index 1 here but index 0 in AuthConfig.
         */
        val RESPONSE_NAMES = listOf("authType", "organizationId", "platformAccountUrl", "districtId", "idPUrl", "idPLogoutUrl", "redirectUrlAndroid", "clientIdiOS", "clientIdAndroid", "scopes", "enabled", "persona")

        /**
         * Five fields are required here: authType, idPUrl, redirectUrlAndroid, clientIdiOS and
         * clientIdAndroid. Instead of the four per-role flags in AuthConfig, this type has a
         * single enabled flag and a persona string.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.galrator.webservices.global.fragment.DistrictData.MultipleauthConfig {
            var authType: String? = null
            var organizationId: String? = null
            var platformAccountUrl: String? = null
            var districtId: String? = null
            var idPUrl: String? = null
            var idPLogoutUrl: String? = null
            var redirectUrlAndroid: String? = null
            var clientIdiOS: String? = null
            var clientIdAndroid: String? = null
            var scopes: String? = null
            var enabled: Boolean? = null
            var persona: String? = null
            loop@ while(true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> authType = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> organizationId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> platformAccountUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> districtId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> idPUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> idPLogoutUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    6 -> redirectUrlAndroid = StringAdapter.fromJson(reader, customScalarAdapters)
                    7 -> clientIdiOS = StringAdapter.fromJson(reader, customScalarAdapters)
                    8 -> clientIdAndroid = StringAdapter.fromJson(reader, customScalarAdapters)
                    9 -> scopes = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // Unlike the per-role flags in AuthConfig, this one flag covers the whole
                    // entry, and it stays null when the key is absent.
                    10 -> enabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    11 -> persona = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // A missing key for any of the five required fields throws NullPointerException here,
            // which aborts the read of the whole multipleauthConfig list that contains this entry.
            return com.galrator.webservices.global.fragment.DistrictData.MultipleauthConfig(
                authType = authType!!,
                organizationId = organizationId,
                platformAccountUrl = platformAccountUrl,
                districtId = districtId,
                idPUrl = idPUrl!!,
                idPLogoutUrl = idPLogoutUrl,
                redirectUrlAndroid = redirectUrlAndroid!!,
                clientIdiOS = clientIdiOS!!,
                clientIdAndroid = clientIdAndroid!!,
                scopes = scopes,
                enabled = enabled,
                persona = persona
            )
        }

        /**
         * Output follows RESPONSE_NAMES order, with authType first, and uses the same required or
         * optional adapter for each field as fromJson.
         */
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.galrator.webservices.global.fragment.DistrictData.MultipleauthConfig
        ) {
            writer.name("authType")
            StringAdapter.toJson(writer, customScalarAdapters, value.authType)

            writer.name("organizationId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.organizationId)

            writer.name("platformAccountUrl")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.platformAccountUrl)

            writer.name("districtId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.districtId)

            writer.name("idPUrl")
            StringAdapter.toJson(writer, customScalarAdapters, value.idPUrl)

            writer.name("idPLogoutUrl")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.idPLogoutUrl)

            writer.name("redirectUrlAndroid")
            StringAdapter.toJson(writer, customScalarAdapters, value.redirectUrlAndroid)

            writer.name("clientIdiOS")
            StringAdapter.toJson(writer, customScalarAdapters, value.clientIdiOS)

            writer.name("clientIdAndroid")
            StringAdapter.toJson(writer, customScalarAdapters, value.clientIdAndroid)

            writer.name("scopes")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.scopes)

            writer.name("enabled")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)

            writer.name("persona")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.persona)
        }
    }

    /**
     * @link DistrictData
     */
    object DistrictData : Adapter<com.galrator.webservices.global.fragment.DistrictData> {

        /**
         * Sixteen names; indices 0 to 12 are scalars, and 13 to 15 are the nested values handled
         * by the sibling adapters.
         */
        val RESPONSE_NAMES = listOf("id", "code", "name", "number", "state", "city", "zip", "validated", "remoteAuthDisabled", "remoteAuthMsg", "country", "isPublicUCEnabled", "usCustomer", "server", "authConfig", "multipleauthConfig")

        /**
         * All sixteen fields are nullable, so an empty JSON object yields a DistrictData with
         * every property null. The read can still fail inside a nested adapter when a present
         * authConfig or multipleauthConfig entry lacks one of its required strings.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.galrator.webservices.global.fragment.DistrictData {
            var id: Int? = null
            var code: String? = null
            var name: String? = null
            var number: String? = null
            var state: String? = null
            var city: String? = null
            var zip: String? = null
            var validated: Boolean? = null
            var remoteAuthDisabled: Boolean? = null
            var remoteAuthMsg: String? = null
            var country: String? = null
            var isPublicUCEnabled: Boolean? = null
            var usCustomer: Boolean? = null
            var server: com.galrator.webservices.global.fragment.DistrictData.Server? = null
            var authConfig: com.galrator.webservices.global.fragment.DistrictData.AuthConfig? = null
            var multipleauthConfig: List<com.galrator.webservices.global.fragment.DistrictData.MultipleauthConfig?>? = null
            loop@ while(true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> number = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> state = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> city = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    6 -> zip = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    7 -> validated = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    8 -> remoteAuthDisabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    9 -> remoteAuthMsg = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    10 -> country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    11 -> isPublicUCEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    12 -> usCustomer = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    // obj() lets the Server adapter run inside the nested JSON object, and
                    // nullable() accepts a JSON null, leaving server null.
                    13 -> server = Server.obj().nullable().fromJson(reader, customScalarAdapters)
                    14 -> authConfig = AuthConfig.obj().nullable().fromJson(reader, customScalarAdapters)
                    // Reads a nullable list of nullable entries: a JSON null gives a null list,
                    // and an array such as [null, {...}] gives a two-element list whose first
                    // element is null and whose second is parsed by MultipleauthConfig.
                    15 -> multipleauthConfig = MultipleauthConfig.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return com.galrator.webservices.global.fragment.DistrictData(
                id = id,
                code = code,
                name = name,
                number = number,
                state = state,
                city = city,
                zip = zip,
                validated = validated,
                remoteAuthDisabled = remoteAuthDisabled,
                remoteAuthMsg = remoteAuthMsg,
                country = country,
                isPublicUCEnabled = isPublicUCEnabled,
                usCustomer = usCustomer,
                server = server,
                authConfig = authConfig,
                multipleauthConfig = multipleauthConfig
            )
        }

        /**
         * Mirrors fromJson field for field, so output from this method fed back into fromJson
         * rebuilds the same field values, including nulls.
         */
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.galrator.webservices.global.fragment.DistrictData
        ) {
            writer.name("id")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)

            writer.name("code")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)

            writer.name("name")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

            writer.name("number")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.number)

            writer.name("state")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.state)

            writer.name("city")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.city)

            writer.name("zip")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.zip)

            writer.name("validated")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.validated)

            writer.name("remoteAuthDisabled")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.remoteAuthDisabled)

            writer.name("remoteAuthMsg")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.remoteAuthMsg)

            writer.name("country")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)

            writer.name("isPublicUCEnabled")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPublicUCEnabled)

            writer.name("usCustomer")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.usCustomer)

            writer.name("server")
            // The adapter chain here must match the one used in fromJson or the written value
            // would not read back; nullable() writes JSON null when server is null.
            Server.obj().nullable().toJson(writer, customScalarAdapters, value.server)

            writer.name("authConfig")
            AuthConfig.obj().nullable().toJson(writer, customScalarAdapters, value.authConfig)

            writer.name("multipleauthConfig")
            // Null entries in the list are written as null array elements, so their positions are
            // kept when the JSON is read back.
            MultipleauthConfig.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.multipleauthConfig)
        }
    }
}
