/*
 * Accepts a ReportingTermVO value sent either as a JSON array or as a lone object and hands
 * callers a List in both cases. Writing delegates to a plain list serializer. Reading needs a Json
 * decoder, because it pulls the raw element and tries two decodes on it in turn.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.ReportingTermVO
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = ReportingTermVO::class)
object NonEmptyReportingTermVOArraySerializer : KSerializer<List<ReportingTermVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    override fun serialize(encoder: Encoder, obj: List<ReportingTermVO>) = ListSerializer(ReportingTermVO.serializer()).serialize(encoder, obj)

    /**
     * [a, b] yields two items, and a bare {…} yields a list holding just that one item.
     */
    override fun deserialize(decoder: Decoder): List<ReportingTermVO> {
        val input = (decoder as? JsonDecoder) ?: error("JsonElement is deserializable only when used by Json")
        val element = input.decodeJsonElement()
        // A single object instead of an array is wrapped into a one-element list
        return try {
            input.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (e: Throwable) {
            arrayListOf(input.json.decodeFromJsonElement(serializer, element))
        }
    }

    /**
     * Private, and read only by deserialize; nothing in this object reassigns it.
     */
    private var serializer: KSerializer<ReportingTermVO> = ReportingTermVO.serializer()

}
