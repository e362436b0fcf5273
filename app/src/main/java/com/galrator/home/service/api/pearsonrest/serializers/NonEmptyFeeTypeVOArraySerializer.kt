/*
 * Decodes fee type data that arrives either as a JSON array or as one lone object, returning a
 * list in both cases, and encodes lists back as arrays. Only Json decoding works, because the raw
 * element is needed for a second try.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.FeeTypeVO
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = FeeTypeVO::class)
object NonEmptyFeeTypeVOArraySerializer : KSerializer<List<FeeTypeVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    private var serializer: KSerializer<FeeTypeVO> = FeeTypeVO.serializer()

    override fun deserialize(decoder: Decoder): List<FeeTypeVO> {
        val jsonInput = (decoder as? JsonDecoder) ?: throw IllegalStateException("JsonElement is deserializable only when used by Json")
        // The element is read once up front, so the fallback decode sees the same input that the
        // array attempt failed on.
        val element = jsonInput.decodeJsonElement()

        return try {
            jsonInput.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (t: Throwable) {
            mutableListOf(jsonInput.json.decodeFromJsonElement(serializer, element))
        }
    }

    override fun serialize(encoder: Encoder, obj: List<FeeTypeVO>) {
        // A lone object read earlier is written out as a one-element array, so a round trip
        // changes its shape.
        ListSerializer(FeeTypeVO.serializer()).serialize(encoder, obj)
    }
}
