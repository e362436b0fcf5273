/*
 * Accepts a JSON value holding either an array of fee transactions or a single bare object, and
 * always yields a list. It needs the Json format's decoder, since it reads the raw tree once and
 * tries both shapes on it.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.FeeTransactionVO
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = FeeTransactionVO::class)
object NonEmptyFeeTransactionVOArraySerializer : KSerializer<List<FeeTransactionVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    private var serializer: KSerializer<FeeTransactionVO> = FeeTransactionVO.serializer()

    override fun deserialize(decoder: Decoder): List<FeeTransactionVO> {
        val jsonInput = (decoder as? JsonDecoder) ?: throw IllegalStateException("JsonElement is deserializable only when used by Json")
        val element = jsonInput.decodeJsonElement()

        return try {
            jsonInput.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (t: Throwable) {
            // Any failure of the array decode lands here, and a bare object becomes a one-element
            // list; an empty array has already returned an empty list above. If this decode fails
            // too, its exception propagates.
            mutableListOf(jsonInput.json.decodeFromJsonElement(serializer, element))
        }
    }

    override fun serialize(encoder: Encoder, obj: List<FeeTransactionVO>) {
        ListSerializer(FeeTransactionVO.serializer()).serialize(encoder, obj)
    }
}
