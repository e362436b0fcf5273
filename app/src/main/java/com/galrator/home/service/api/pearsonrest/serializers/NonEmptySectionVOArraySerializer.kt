package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.SectionVO
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.json.JsonInput

/**
 * Serializer for a list of SectionVO that accepts an array or one object.
 */
@Serializer(forClass = SectionVO::class)
object NonEmptySectionVOArraySerializer : KSerializer<List<SectionVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    override fun patch(decoder: Decoder, old: List<SectionVO>) = super.patch(decoder, old)
    override fun serialize(encoder: Encoder, obj: List<SectionVO>) = ListSerializer(SectionVO.serializer()).serialize(encoder, obj)

    override fun deserialize(decoder: Decoder): List<SectionVO> {
        // Only Json input is accepted; other decoders fail with this error before any read.
        val input = (decoder as? JsonInput) ?: error("JsonElement is deserializable only when used by Json")
        // A single object instead of an array is wrapped into a one-element list
        return try {
            ListSerializer(serializer).deserialize(input)
        } catch (e: Throwable) {
            // Any error from the array read triggers this retry, so the thrown error, if any,
            // comes from reading one object.
            arrayListOf(serializer.deserialize(input))
        }
    }

    /**
     * Used by both deserialize paths; serialize always writes a list.
     */
    private var serializer: KSerializer<SectionVO> = SectionVO.serializer()

}
