package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.ReportingTermVO
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.json.JsonInput

/**
 * Serializer for a list of ReportingTermVO that also accepts a single object in place of an array.
 */
@Serializer(forClass = ReportingTermVO::class)
object NonEmptyReportingTermVOArraySerializer : KSerializer<List<ReportingTermVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    override fun patch(decoder: Decoder, old: List<ReportingTermVO>) = super.patch(decoder, old)
    override fun serialize(encoder: Encoder, obj: List<ReportingTermVO>) = ListSerializer(ReportingTermVO.serializer()).serialize(encoder, obj)

    override fun deserialize(decoder: Decoder): List<ReportingTermVO> {
        // Requires Json input, since the fallback rereads the same element; a non-JSON decoder
        // raises an error here.
        val input = (decoder as? JsonInput) ?: error("JsonElement is deserializable only when used by Json")
        // A single object instead of an array is wrapped into a one-element list
        return try {
            ListSerializer(serializer).deserialize(input)
        } catch (e: Throwable) {
            // The catch covers every Throwable, so an array whose elements fail to parse is
            // retried as one object and reports that failure instead.
            arrayListOf(serializer.deserialize(input))
        }
    }

    /**
     * Element serializer for both branches of deserialize; serialize always writes a full array.
     */
    private var serializer: KSerializer<ReportingTermVO> = ReportingTermVO.serializer()

}
