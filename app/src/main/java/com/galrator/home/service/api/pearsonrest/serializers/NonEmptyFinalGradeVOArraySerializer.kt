/*
 * Turns a JSON array of final grades, or one unwrapped grade object, into a list, and writes lists
 * back as JSON arrays. The list shape is tried first, and its failure triggers a single-object
 * decode of the same element.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.FinalGradeVO
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = FinalGradeVO::class)
object NonEmptyFinalGradeVOArraySerializer : KSerializer<List<FinalGradeVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    private var serializer: KSerializer<FinalGradeVO> = FinalGradeVO.serializer()

    override fun deserialize(decoder: Decoder): List<FinalGradeVO> {
        // Non-Json decoders are refused with IllegalStateException, since decodeJsonElement exists
        // only on JsonDecoder.
        val jsonInput = (decoder as? JsonDecoder) ?: throw IllegalStateException("JsonElement is deserializable only when used by Json")
        val element = jsonInput.decodeJsonElement()

        return try {
            jsonInput.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (t: Throwable) {
            // Example: an object input yields a list of size one, while an array of two objects
            // yields two items from the first branch.
            mutableListOf(jsonInput.json.decodeFromJsonElement(serializer, element))
        }
    }

    override fun serialize(encoder: Encoder, obj: List<FinalGradeVO>) {
        ListSerializer(FinalGradeVO.serializer()).serialize(encoder, obj)
    }
}
