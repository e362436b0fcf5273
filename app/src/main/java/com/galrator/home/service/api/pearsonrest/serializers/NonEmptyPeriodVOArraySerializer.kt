/*
 * Turns a PeriodVO value that may be a JSON array or a single object into a List, and serializes
 * lists as plain arrays through the generated PeriodVO serializer. deserialize decodes the value
 * once into a tree so that both shapes can be tried against it.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.PeriodVO
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = PeriodVO::class)
object NonEmptyPeriodVOArraySerializer : KSerializer<List<PeriodVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    override fun serialize(encoder: Encoder, obj: List<PeriodVO>) = ListSerializer(PeriodVO.serializer()).serialize(encoder, obj)

    override fun deserialize(decoder: Decoder): List<PeriodVO> {
        val input = (decoder as? JsonDecoder) ?: error("JsonElement is deserializable only when used by Json")
        // Reading the whole element first lets the fallback decode the same value after the list
        // attempt has thrown, with no stream to rewind.
        val element = input.decodeJsonElement()
        // A single object instead of an array is wrapped into a one-element list
        return try {
            // An empty array succeeds here and returns an empty list.
            input.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (e: Throwable) {
            arrayListOf(input.json.decodeFromJsonElement(serializer, element))
        }
    }

    private var serializer: KSerializer<PeriodVO> = PeriodVO.serializer()

}
