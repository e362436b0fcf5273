/*
 * Reads JSON values into a non-null Double and writes doubles back unchanged. Non-JSON decoders,
 * JSON nulls, objects, arrays and non-numeric text all become 0.0, so callers never get null or a
 * parse exception.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import com.galrator.home.service.api.pearsonrest.descriptor.DoubleDescriptor
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull

@Serializer(forClass = Double::class)
object NonNullDoubleSerializer : KSerializer<Double> {
    override val descriptor: SerialDescriptor = DoubleDescriptor

    override fun serialize(encoder: Encoder, obj: Double) {
        encoder.encodeDouble(obj)
    }

    // Falls back to 0.0 when the value is missing or not a number
    override fun deserialize(decoder: Decoder): Double  {
        // Outside a JSON decoder, nothing is consumed from the decoder before 0.0 is returned.
        if (decoder is JsonDecoder) {
            val element = decoder.decodeJsonElement()
            return if (element is JsonPrimitive){
                // doubleOrNull parses the primitive's text, so a quoted "3.5" yields 3.5, while
                // JSON null or "abc" yields 0.0.
                element.doubleOrNull ?: 0.0
            }   else    {
                0.0
            }
        }
        return 0.0
    }
}
