/*
 * Reads a JSON value that may be either an array of MessageVO objects or one bare object, and
 * always returns a List. Lists are written back as a JSON array. The value is first decoded into a
 * tree, so it can be tried as a list and then, after any failure, as a single item.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.MessageVO
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = MessageVO::class)
object NonEmptyMessageVOArraySerializer : KSerializer<List<MessageVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    override fun serialize(encoder: Encoder, obj: List<MessageVO>) = ListSerializer(MessageVO.serializer()).serialize(encoder, obj)

    override fun deserialize(decoder: Decoder): List<MessageVO> {
        // Only a Json decoder can supply the element tree; any other format throws
        // IllegalStateException here.
        val input = (decoder as? JsonDecoder) ?: error("JsonElement is deserializable only when used by Json")
        val element = input.decodeJsonElement()
        // A single object instead of an array is wrapped into a one-element list
        return try {
            // For example, [{..},{..}] yields two items and [] yields an empty list, while a bare
            // object throws here and falls through to the catch.
            input.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (e: Throwable) {
            arrayListOf(input.json.decodeFromJsonElement(serializer, element))
        }
    }

    private var serializer: KSerializer<MessageVO> = MessageVO.serializer()

}
