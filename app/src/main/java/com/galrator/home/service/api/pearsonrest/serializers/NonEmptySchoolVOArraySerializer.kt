/*
 * Maps a SchoolVO value that the JSON may send as an array or as one object onto a List, and
 * encodes lists as arrays. deserialize first tries the list decode on the buffered element, and
 * falls back to decoding a single item only when that attempt throws.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.SchoolVO
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = SchoolVO::class)
object NonEmptySchoolVOArraySerializer : KSerializer<List<SchoolVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    /**
     * Always writes an array, even for one item, so the output does not mirror a single-object
     * input.
     */
    override fun serialize(encoder: Encoder, obj: List<SchoolVO>) = ListSerializer(SchoolVO.serializer()).serialize(encoder, obj)

    override fun deserialize(decoder: Decoder): List<SchoolVO> {
        val input = (decoder as? JsonDecoder) ?: error("JsonElement is deserializable only when used by Json")
        val element = input.decodeJsonElement()
        // A single object instead of an array is wrapped into a one-element list
        return try {
            // The catch below takes any Throwable, so any failure of this list decode leads to the
            // single-item attempt.
            input.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (e: Throwable) {
            arrayListOf(input.json.decodeFromJsonElement(serializer, element))
        }
    }

    private var serializer: KSerializer<SchoolVO> = SchoolVO.serializer()

}
