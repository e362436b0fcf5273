package com.galrator.home.service.api.pearsonrest.serializers

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.json.JsonInput
import kotlinx.serialization.json.JsonLiteral

@Serializer(forClass = String::class)
object NonNullStringSerializer : KSerializer<String?> {
    override val descriptor: SerialDescriptor = StringDescriptor

    /**
     * Returns null rather than failing for objects, arrays, JSON null and non-JSON decoders, so a
     * malformed field never aborts the whole parse.
     */
    override fun deserialize(decoder: Decoder): String? {
        if (decoder is JsonInput) {
            val element = decoder.decodeJson()
            return if (element is JsonLiteral) {
                element.contentOrNull
            } else {
                null
            }
        }
        return null
    }

    /**
     * Null is written as JSON null, keeping the output symmetric with what deserialize accepts.
     */
    override fun serialize(encoder: Encoder, obj: String?) {
        if (obj == null)   {
            encoder.encodeNull()
        }   else {
            encoder.encodeString(obj)
        }
    }
}
