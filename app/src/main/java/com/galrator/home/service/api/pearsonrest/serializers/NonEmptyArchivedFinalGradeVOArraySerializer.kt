/*
 * Reads ArchivedFinalGradeVO data into a list whether the JSON holds an array or one lone object.
 * The element is decoded as a list first, and any Throwable from that attempt leads to decoding
 * the same element as one ArchivedFinalGradeVO wrapped in a list. Serializing always writes an
 * ordinary JSON list.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.ArchivedFinalGradeVO

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = ArchivedFinalGradeVO::class)
internal object NonEmptyArchivedFinalGradeVOArraySerializer : KSerializer<List<ArchivedFinalGradeVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)

    private var serializer: KSerializer<ArchivedFinalGradeVO> = ArchivedFinalGradeVO.serializer()

    override fun serialize(encoder: Encoder, obj: List<ArchivedFinalGradeVO>) {
        ListSerializer(ArchivedFinalGradeVO.serializer()).serialize(encoder, obj)
    }

    override fun deserialize(decoder: Decoder): List<ArchivedFinalGradeVO> {
        // Any decoder that is not a Json decoder stops with an IllegalStateException from error.
        val input = decoder as? JsonDecoder ?: error("JsonElement is deserializable only when used by Json")
        // Both attempts below work from this one element.
        val element = input.decodeJsonElement()

        // Falls back to a single object when the value is not an array
        return try {
            input.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (e: Throwable) {
            // For example, an array with one malformed item fails as a list and then fails again
            // here, so this second exception is the one thrown.
            listOf(input.json.decodeFromJsonElement(serializer, element))
        }
    }
}
