package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.ArchivedFinalGradeVO

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.json.JsonInput

@Serializer(forClass = ArchivedFinalGradeVO::class)
internal object NonEmptyArchivedFinalGradeVOArraySerializer : KSerializer<List<ArchivedFinalGradeVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)

    private var serializer: KSerializer<ArchivedFinalGradeVO> = ArchivedFinalGradeVO.serializer()

    override fun serialize(encoder: Encoder, obj: List<ArchivedFinalGradeVO>) {
        ListSerializer(ArchivedFinalGradeVO.serializer()).serialize(encoder, obj)
    }

    override fun deserialize(decoder: Decoder): List<ArchivedFinalGradeVO> {
        // The decoder must be JsonInput, so this serializer works only with the Json format.
        val input = decoder as? JsonInput ?: error("JsonElement is deserializable only when used by Json")

        // Falls back to a single object when the value is not an array
        return try {
            // Any failure here, including a malformed array, is caught and the value is then
            // decoded again as one object.
            ListSerializer(serializer).deserialize(input)
        } catch (e: Throwable) {
            // A lone object becomes a one-element list. If this second attempt also fails, its
            // exception propagates.
            listOf(serializer.deserialize(input))
        }
    }
}
