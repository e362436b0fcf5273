/*
 * Converts between JSON strings and ktor GMTDate values. On input, a primitive's text goes to
 * parseSimpleDate, and any other element becomes GMTDate.START. On output, dates are written with
 * toHttpString. Unlike the other serializers here, it fails with IllegalStateException when used
 * outside a JSON decoder.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.util.parseSimpleDate
import com.galrator.home.util.toHttpString

import io.ktor.util.date.GMTDate

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

@Serializer(forClass = GMTDate::class)
object SimpleDateSerializer : KSerializer<GMTDate> {
    override val descriptor: SerialDescriptor = StringDescriptor

    override fun deserialize(decoder: Decoder): GMTDate {
        val input = decoder as? JsonDecoder ?: throw IllegalStateException("JsonElement is deserializable only when used by Json")
        val element = input.decodeJsonElement()
        return if (element is JsonPrimitive) {
            // A JSON null arrives as null through contentOrNull, and a number arrives as its text;
            // both are left to parseSimpleDate to handle.
            parseSimpleDate(element.contentOrNull)
        } else {
            // Objects and arrays fall back to GMTDate.START, the date at timestamp zero, instead
            // of throwing.
            GMTDate.START
        }
    }

    override fun serialize(encoder: Encoder, obj: GMTDate) {
        // The written string comes from toHttpString, so whether it reads back depends on
        // parseSimpleDate accepting that format.
        encoder.encodeString(obj.toHttpString())
    }

}
