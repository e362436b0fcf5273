/*
 * Reads JSON primitives as their raw text content, using the nullable type String?. JSON null,
 * objects, arrays and non-JSON decoders yield null. On output, a null value is written as an
 * explicit null rather than being skipped.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

@Serializer(forClass = String::class)
object NonNullStringSerializer : KSerializer<String?> {
    override val descriptor: SerialDescriptor = StringDescriptor

    override fun deserialize(decoder: Decoder): String? {
        // A non-JSON decoder gets null back without anything being read from it.
        if (decoder is JsonDecoder) {
            val element = decoder.decodeJsonElement()
            return if (element is JsonPrimitive) {
                // contentOrNull is null only for JsonNull; numbers and booleans come back as text,
                // so 42 becomes "42" and true becomes "true".
                element.contentOrNull
            } else {
                null
            }
        }
        return null
    }

    override fun serialize(encoder: Encoder, obj: String?) {
        // A null value must go through encodeNull, because encodeString takes a non-null String.
        if (obj == null)   {
            encoder.encodeNull()
        }   else {
            encoder.encodeString(obj)
        }
    }
}
