/*
 * Reads grade scale items from JSON that may be an array or a single object, and always returns a
 * list. Output is always an array. The item serializer held in the field drives both decode
 * attempts in deserialize.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.GradeScaleItemVO
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = GradeScaleItemVO::class)
object NonEmptyGradeScaleItemVOArraySerializer : KSerializer<List<GradeScaleItemVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    /**
     * Used only by deserialize; serialize builds its own from GradeScaleItemVO.serializer().
     */
    private var serializer: KSerializer<GradeScaleItemVO> = GradeScaleItemVO.serializer()

    override fun deserialize(decoder: Decoder): List<GradeScaleItemVO> {
        val jsonInput = (decoder as? JsonDecoder) ?: throw IllegalStateException("JsonElement is deserializable only when used by Json")
        val element = jsonInput.decodeJsonElement()

        return try {
            jsonInput.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (t: Throwable) {
            // Catching Throwable means any array decode error, not only a shape mismatch, falls
            // through to this single-object decode, whose own errors escape.
            mutableListOf(jsonInput.json.decodeFromJsonElement(serializer, element))
        }
    }

    override fun serialize(encoder: Encoder, obj: List<GradeScaleItemVO>) {
        ListSerializer(GradeScaleItemVO.serializer()).serialize(encoder, obj)
    }
}
