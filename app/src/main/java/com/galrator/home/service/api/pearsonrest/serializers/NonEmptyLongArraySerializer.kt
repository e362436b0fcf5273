/*
 * Reads a JSON value as a list of Long. A numeric array decodes directly, and anything else falls
 * back to at most one value. Unlike the object serializers, the fallback can yield an empty list
 * instead of an error. Lists are always written back as arrays.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.JsonNull

object NonEmptyLongArraySerializer : KSerializer<List<Long>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    private var serializer: KSerializer<Long> = Long.serializer()

    override fun deserialize(decoder: Decoder): List<Long> {
        val jsonInput = (decoder as? JsonDecoder) ?: throw IllegalStateException("JsonElement is deserializable only when used by Json")
        val elem = jsonInput.decodeJsonElement()

        return try {
            jsonInput.json.decodeFromJsonElement(ListSerializer(serializer), elem)
        } catch (t: Throwable) {
            // Not an array: take a single literal value, or nothing
            mutableListOf<Long>().apply<MutableList<Long>> {
                // JsonNull is itself a JsonPrimitive, hence the extra check. Example: 5 gives [5],
                // and "7" gives [7] since long parses the primitive's content. null, an object, or
                // an array whose items fail, such as [true], gives []. A non-numeric string such
                // as "x" makes long throw, and that error escapes.
                if (elem is JsonPrimitive && elem !is JsonNull) add(elem.long)
            }
        }
    }

    override fun serialize(encoder: Encoder, obj: List<Long>) {
        ListSerializer(Long.serializer()).serialize(encoder, obj)
    }
}
