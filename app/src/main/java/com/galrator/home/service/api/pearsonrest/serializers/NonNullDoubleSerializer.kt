package com.galrator.home.service.api.pearsonrest.serializers

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.internal.DoubleDescriptor
import kotlinx.serialization.json.JsonInput
import kotlinx.serialization.json.JsonLiteral

@Serializer(forClass = Double::class)
object NonNullDoubleSerializer : KSerializer<Double> {
    override val descriptor: SerialDescriptor = DoubleDescriptor

    override fun serialize(encoder: Encoder, obj: Double) {
        encoder.encodeDouble(obj)
    }

    // Falls back to 0.0 when the value is missing or not a number
    override fun deserialize(decoder: Decoder): Double  {
        // Any decoder other than JSON skips the input entirely and yields 0.0, so this only reads
        // real values from Json.
        if (decoder is JsonInput) {
            val element = decoder.decodeJson()
            // Objects, arrays and JSON null all land on 0.0, as does a quoted string that does not
            // parse as a number.
            return if (element is JsonLiteral){
                element.doubleOrNull ?: 0.0
            }   else    {
                0.0
            }
        }
        return 0.0
    }
}
