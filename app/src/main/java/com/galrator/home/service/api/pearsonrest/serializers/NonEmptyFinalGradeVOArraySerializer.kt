package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.FinalGradeVO
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.json.JsonInput

@Serializer(forClass = FinalGradeVO::class)
object NonEmptyFinalGradeVOArraySerializer : KSerializer<List<FinalGradeVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    private var serializer: KSerializer<FinalGradeVO> = FinalGradeVO.serializer()

    override fun deserialize(decoder: Decoder): List<FinalGradeVO> {
        // Requires the Json decoder; the catch below re-reads the element, which only Json input
        // allows here.
        val jsonInput = (decoder as? JsonInput) ?: throw IllegalStateException("JsonElement is deserializable only when used by Json")

        return try {
            ListSerializer(serializer).deserialize(jsonInput)
        } catch (t: Throwable) {
            // Non-array input is decoded as a single object and wrapped in a list of one. Errors
            // from this retry escape to the caller.
            mutableListOf(serializer.deserialize(jsonInput))
        }
    }

    override fun serialize(encoder: Encoder, obj: List<FinalGradeVO>) {
        ListSerializer(FinalGradeVO.serializer()).serialize(encoder, obj)
    }
}
