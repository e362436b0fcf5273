/*
 * Writes GMTDate values as the string returned by toHttpString and reads them back by passing JSON
 * string content to parseDate. Reading works only through a Json decoder.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.util.parseDate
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
internal object GMTDateSerializer : KSerializer<GMTDate> {
    /**
     * A string descriptor fits the single string that serialize writes.
     */
    override val descriptor: SerialDescriptor = StringDescriptor

    override fun serialize(encoder: Encoder, obj: GMTDate) {
        encoder.encodeString(obj.toHttpString())
    }

    override fun deserialize(decoder: Decoder): GMTDate {
        // Only a Json decoder can yield a JsonElement, and any other decoder stops here with an
        // IllegalStateException.
        val input = decoder as? JsonDecoder ?: error("JsonElement is deserializable only when used by Json")
        // Anything other than a literal falls back to the start date
        val element = input.decodeJsonElement() as? JsonPrimitive ?: return GMTDate.START
        // A JSON null has null content, and that null is passed to parseDate as is.
        return element.contentOrNull.parseDate()
    }
}
