/*
 * Accepts grade scales as either a JSON array or one bare object, returns them as a list, and
 * always serializes back to an array. It works only under Json: it reads the element once, decodes
 * it as a list, then decodes it as one object if that fails.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.GradeScaleVO
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = GradeScaleVO::class)
object NonEmptyGradeScaleVOArraySerializer : KSerializer<List<GradeScaleVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    private var serializer: KSerializer<GradeScaleVO> = GradeScaleVO.serializer()

    override fun deserialize(decoder: Decoder): List<GradeScaleVO> {
        val jsonInput = (decoder as? JsonDecoder) ?: throw IllegalStateException("JsonElement is deserializable only when used by Json")
        val element = jsonInput.decodeJsonElement()

        return try {
            jsonInput.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (t: Throwable) {
            // Wrapping the object in a one-element list keeps callers on a single list type
            // whatever shape the input had.
            mutableListOf(jsonInput.json.decodeFromJsonElement(serializer, element))
        }
    }

    override fun serialize(encoder: Encoder, obj: List<GradeScaleVO>) {
        // A bare object read in becomes a one-element array on the way out.
        ListSerializer(GradeScaleVO.serializer()).serialize(encoder, obj)
    }
}
