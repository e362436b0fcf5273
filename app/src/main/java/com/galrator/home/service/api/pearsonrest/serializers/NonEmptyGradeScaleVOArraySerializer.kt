package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.GradeScaleVO
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.json.JsonInput

@Serializer(forClass = GradeScaleVO::class)
object NonEmptyGradeScaleVOArraySerializer : KSerializer<List<GradeScaleVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    private var serializer: KSerializer<GradeScaleVO> = GradeScaleVO.serializer()

    override fun deserialize(decoder: Decoder): List<GradeScaleVO> {
        // Only Json input is supported, since the catch branch needs to decode the same element a
        // second time.
        val jsonInput = (decoder as? JsonInput) ?: throw IllegalStateException("JsonElement is deserializable only when used by Json")

        return try {
            ListSerializer(serializer).deserialize(jsonInput)
        } catch (t: Throwable) {
            // A non-array value is decoded as one scale and wrapped in a one-item list. Exceptions
            // from this second attempt propagate.
            mutableListOf(serializer.deserialize(jsonInput))
        }
    }

    override fun serialize(encoder: Encoder, obj: List<GradeScaleVO>) {
        ListSerializer(GradeScaleVO.serializer()).serialize(encoder, obj)
    }
}
