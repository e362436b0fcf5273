package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.LunchTransactionVO
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.json.JsonInput

@Serializer(forClass = LunchTransactionVO::class)
object NonEmptyLunchTransactionVOArraySerializer : KSerializer<List<LunchTransactionVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    private var serializer: KSerializer<LunchTransactionVO> = LunchTransactionVO.serializer()

    override fun deserialize(decoder: Decoder): List<LunchTransactionVO> {
        // Only Json decoding is supported, because the fallback decodes the same element a second
        // time.
        val jsonInput = (decoder as? JsonInput) ?: throw IllegalStateException("JsonElement is deserializable only when used by Json")

        return try {
            ListSerializer(serializer).deserialize(jsonInput)
        } catch (t: Throwable) {
            // Non-array input becomes a one-element list. If the single-object decode fails too,
            // that exception reaches the caller.
            mutableListOf(serializer.deserialize(jsonInput))
        }
    }

    override fun serialize(encoder: Encoder, obj: List<LunchTransactionVO>) {
        ListSerializer(LunchTransactionVO.serializer()).serialize(encoder, obj)
    }
}
