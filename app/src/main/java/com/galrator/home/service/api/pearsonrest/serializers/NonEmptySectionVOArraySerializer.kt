/*
 * Decodes a SectionVO value into a List whether it arrives as a JSON array or as one object, and
 * encodes lists as arrays with the generated element serializer. The list decode is always tried
 * first on the buffered element, and the single-object decode runs only after it fails.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.SectionVO
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = SectionVO::class)
object NonEmptySectionVOArraySerializer : KSerializer<List<SectionVO>> {
    /**
     * Reported to the framework as this serializer's shape; serialize and deserialize never read
     * it.
     */
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    override fun serialize(encoder: Encoder, obj: List<SectionVO>) = ListSerializer(SectionVO.serializer()).serialize(encoder, obj)

    override fun deserialize(decoder: Decoder): List<SectionVO> {
        val input = (decoder as? JsonDecoder) ?: error("JsonElement is deserializable only when used by Json")
        val element = input.decodeJsonElement()
        // A single object instead of an array is wrapped into a one-element list
        return try {
            // [] succeeds here as an empty list, and a one-element array yields a list of one item
            // without reaching the catch.
            input.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (e: Throwable) {
            arrayListOf(input.json.decodeFromJsonElement(serializer, element))
        }
    }

    private var serializer: KSerializer<SectionVO> = SectionVO.serializer()

}
