package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.FeeTypeVO
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.json.JsonInput

@Serializer(forClass = FeeTypeVO::class)
object NonEmptyFeeTypeVOArraySerializer : KSerializer<List<FeeTypeVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    private var serializer: KSerializer<FeeTypeVO> = FeeTypeVO.serializer()

    override fun deserialize(decoder: Decoder): List<FeeTypeVO> {
        // Fails for any non-Json decoder, since the retry below depends on re-reading the same
        // Json element.
        val jsonInput = (decoder as? JsonInput) ?: throw IllegalStateException("JsonElement is deserializable only when used by Json")

        return try {
            ListSerializer(serializer).deserialize(jsonInput)
        } catch (t: Throwable) {
            // Fallback when the value is not an array: it is decoded as one object and wrapped in
            // a one-element list. A failure here is not caught.
            mutableListOf(serializer.deserialize(jsonInput))
        }
    }

    override fun serialize(encoder: Encoder, obj: List<FeeTypeVO>) {
        ListSerializer(FeeTypeVO.serializer()).serialize(encoder, obj)
    }
}
