/*
 * Decodes a NotInSessionDayVO value into a List whether the JSON sends an array or a single
 * object. Any list is encoded as a JSON array, so an input holding one object is written back out
 * as a one-element array. Decoding buffers the value as a JsonElement and tries the list shape
 * before the single shape.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.NotInSessionDayVO
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = NotInSessionDayVO::class)
object NonEmptyNotInSessionDayVOArraySerializer : KSerializer<List<NotInSessionDayVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    override fun serialize(encoder: Encoder, obj: List<NotInSessionDayVO>) = ListSerializer(NotInSessionDayVO.serializer()).serialize(encoder, obj)

    override fun deserialize(decoder: Decoder): List<NotInSessionDayVO> {
        // The safe cast gives null for non-Json formats, and error then throws
        // IllegalStateException instead of returning.
        val input = (decoder as? JsonDecoder) ?: error("JsonElement is deserializable only when used by Json")
        val element = input.decodeJsonElement()
        // A single object instead of an array is wrapped into a one-element list
        return try {
            input.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (e: Throwable) {
            // If this decode also fails, its exception propagates and the one from the list
            // attempt is dropped.
            arrayListOf(input.json.decodeFromJsonElement(serializer, element))
        }
    }

    private var serializer: KSerializer<NotInSessionDayVO> = NotInSessionDayVO.serializer()

}
