package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.SectionEnrollmentVO
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.json.JsonInput

/**
 * Serializer for a list of SectionEnrollmentVO that copes with a single object being sent instead
 * of an array.
 */
@Serializer(forClass = SectionEnrollmentVO::class)
object NonEmptySectionEnrollmentVOArraySerializer : KSerializer<List<SectionEnrollmentVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    override fun patch(decoder: Decoder, old: List<SectionEnrollmentVO>) = super.patch(decoder, old)
    override fun serialize(encoder: Encoder, obj: List<SectionEnrollmentVO>) = ListSerializer(SectionEnrollmentVO.serializer()).serialize(encoder, obj)

    override fun deserialize(decoder: Decoder): List<SectionEnrollmentVO> {
        // Restricted to JSON input so the element can be read again in the fallback; any other
        // decoder gets this error.
        val input = (decoder as? JsonInput) ?: error("JsonElement is deserializable only when used by Json")
        // A single object instead of an array is wrapped into a one-element list
        return try {
            ListSerializer(serializer).deserialize(input)
        } catch (e: Throwable) {
            // Catches every Throwable from the array attempt, then reads the input as one
            // SectionEnrollmentVO and wraps it in a list of size one.
            arrayListOf(serializer.deserialize(input))
        }
    }

    /**
     * Element serializer for both deserialize branches; output from serialize is always an array.
     */
    private var serializer: KSerializer<SectionEnrollmentVO> = SectionEnrollmentVO.serializer()

}
