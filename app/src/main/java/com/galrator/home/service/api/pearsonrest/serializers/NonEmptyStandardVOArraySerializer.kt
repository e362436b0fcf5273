/*
 * Turns a JSON field holding either an array of StandardVO objects or a single object into a list,
 * and writes lists as JSON arrays. Deserialization reads the value once as a JsonElement, attempts
 * the list form, and falls back to decoding that same element as one object.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.StandardVO

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = StandardVO::class)
internal object NonEmptyStandardVOArraySerializer : KSerializer<List<StandardVO>> {

    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)

    /**
     * Element serializer shared by the list attempt and the single-object fallback.
     */
    private var serializer = StandardVO.serializer()

    override fun serialize(encoder: Encoder, obj: List<StandardVO>) {
        ListSerializer(StandardVO.serializer()).serialize(encoder, obj)
    }

    override fun deserialize(decoder: Decoder): List<StandardVO> {
        val jInput = decoder as? JsonDecoder ?: error("JsonElement is deserializable only when used by Json")
        // Reading the value as a JsonElement lets it be decoded twice, because the decoder's input
        // cannot be rewound after a failed attempt.
        val element = jInput.decodeJsonElement()

        return try {
            jInput.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (e: Throwable) {
            // Not an array: read a single element and wrap it in a list
            arrayListOf(jInput.json.decodeFromJsonElement(serializer, element))
        }
    }
}
