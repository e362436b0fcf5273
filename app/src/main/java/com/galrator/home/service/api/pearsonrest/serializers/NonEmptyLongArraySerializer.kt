package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.json.JsonInput
import kotlinx.serialization.json.JsonLiteral

/**
 * Reads a JSON array of numbers, a lone number, or any other value into a list. Unlike the object
 * versions, unusable input gives an empty list instead of an error.
 */
object NonEmptyLongArraySerializer : KSerializer<List<Long>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    private var serializer: KSerializer<Long> = Long.serializer()

    override fun deserialize(decoder: Decoder): List<Long> {
        // Requires Json input because the fallback pulls the raw element.
        val jsonInput = (decoder as? JsonInput) ?: throw IllegalStateException("JsonElement is deserializable only when used by Json")

        return try {
            ListSerializer(serializer).deserialize(jsonInput)
        } catch (t: Throwable) {
            // Not an array: take a single literal value, or nothing
            mutableListOf<Long>().apply<MutableList<Long>> {
                val elem = (decoder as JsonInput).decodeJson()
                // Only a literal is kept. An object or null yields an empty list. A literal that
                // is not a valid long throws from elem.long.
                if (elem is JsonLiteral) add(elem.long)
            }
        }
    }

    override fun serialize(encoder: Encoder, obj: List<Long>) {
        ListSerializer(Long.serializer()).serialize(encoder, obj)
    }
}
