package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.util.parseSimpleDate
import com.galrator.home.util.toHttpString

import io.ktor.util.date.GMTDate

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.json.JsonInput
import kotlinx.serialization.json.JsonLiteral

@Serializer(forClass = GMTDate::class)
object SimpleDateSerializer : KSerializer<GMTDate> {
    override val descriptor: SerialDescriptor = StringDescriptor

    override fun deserialize(decoder: Decoder): GMTDate {
        // Unlike the other serializers this one throws outside Json instead of returning a
        // default.
        val input = decoder as? JsonInput ?: throw IllegalStateException("JsonElement is deserializable only when used by Json")
        val element = input.decodeJson()
        return if (element is JsonLiteral) {
            // The literal's content may be null for a JSON null; parseSimpleDate receives it as
            // is.
            parseSimpleDate(element.contentOrNull)
        } else {
            // Non-literal elements map to GMTDate.START rather than failing.
            GMTDate.START
        }
    }

    /**
     * Writes the HTTP date form, not the simple form read in deserialize, so output need not
     * round-trip.
     */
    override fun serialize(encoder: Encoder, obj: GMTDate) {
        encoder.encodeString(obj.toHttpString())
    }

}
