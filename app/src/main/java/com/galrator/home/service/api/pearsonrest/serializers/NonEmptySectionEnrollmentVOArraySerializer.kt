/*
 * Produces a List of SectionEnrollmentVO from JSON that holds either an array or a single object,
 * and writes lists back as JSON arrays. The decoder must be a JsonDecoder. The value is read once
 * as a JsonElement, decoded as a list if possible, and otherwise decoded as one item wrapped in a
 * fresh ArrayList.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.SectionEnrollmentVO
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = SectionEnrollmentVO::class)
object NonEmptySectionEnrollmentVOArraySerializer : KSerializer<List<SectionEnrollmentVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    override fun serialize(encoder: Encoder, obj: List<SectionEnrollmentVO>) = ListSerializer(SectionEnrollmentVO.serializer()).serialize(encoder, obj)

    override fun deserialize(decoder: Decoder): List<SectionEnrollmentVO> {
        // Any non-Json decoder stops here with IllegalStateException.
        val input = (decoder as? JsonDecoder) ?: error("JsonElement is deserializable only when used by Json")
        val element = input.decodeJsonElement()
        // A single object instead of an array is wrapped into a one-element list
        return try {
            input.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (e: Throwable) {
            // If the element is neither a list nor a valid single item, this call throws to the
            // caller.
            arrayListOf(input.json.decodeFromJsonElement(serializer, element))
        }
    }

    private var serializer: KSerializer<SectionEnrollmentVO> = SectionEnrollmentVO.serializer()

}
