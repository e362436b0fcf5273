/*
 * Produces a list of TermVO from JSON that holds either an array of terms or one term object, and
 * writes lists as arrays. The element is buffered, tried as a list, and on failure decoded from
 * the same buffer as a single term and wrapped.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.TermVO

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = TermVO::class)
internal object NonEmptyTermVOArraySerializer : KSerializer<List<TermVO>> {

    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)

    private var serializer = TermVO.serializer()

    override fun serialize(encoder: Encoder, obj: List<TermVO>) {
        ListSerializer(TermVO.serializer()).serialize(encoder, obj)
    }

    override fun deserialize(decoder: Decoder): List<TermVO> {
        val jInput = decoder as? JsonDecoder ?: error("JsonElement is deserializable only when used by Json")
        // Buffering the element is what makes the second decode in the catch block possible.
        val element = jInput.decodeJsonElement()

        return try {
            // Example: [{…},{…}] yields two terms; a bare {…} fails here and returns as a one-term
            // list.
            jInput.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (e: Throwable) {
            // Not an array: read a single element and wrap it in a list
            arrayListOf(jInput.json.decodeFromJsonElement(serializer, element))
        }
    }
}
