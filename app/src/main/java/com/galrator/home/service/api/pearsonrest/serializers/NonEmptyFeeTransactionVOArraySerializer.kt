package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.FeeTransactionVO
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.json.JsonInput

@Serializer(forClass = FeeTransactionVO::class)
object NonEmptyFeeTransactionVOArraySerializer : KSerializer<List<FeeTransactionVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    private var serializer: KSerializer<FeeTransactionVO> = FeeTransactionVO.serializer()

    override fun deserialize(decoder: Decoder): List<FeeTransactionVO> {
        // Only the Json format can be read here, because the fallback needs to see the element
        // directly; any other decoder fails at once.
        val jsonInput = (decoder as? JsonInput) ?: throw IllegalStateException("JsonElement is deserializable only when used by Json")

        return try {
            ListSerializer(serializer).deserialize(jsonInput)
        } catch (t: Throwable) {
            // The array read failed, so the same element is decoded again as a single object,
            // giving a one-item list. If that also fails, its exception propagates.
            mutableListOf(serializer.deserialize(jsonInput))
        }
    }

    override fun serialize(encoder: Encoder, obj: List<FeeTransactionVO>) {
        ListSerializer(FeeTransactionVO.serializer()).serialize(encoder, obj)
    }
}
