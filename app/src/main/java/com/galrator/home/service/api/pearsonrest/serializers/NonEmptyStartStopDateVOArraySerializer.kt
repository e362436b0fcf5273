/*
 * Accepts either an array of StartStopDateVO objects or one bare object from JSON and always
 * returns a list, while writing always produces an array. The value is captured as a tree, tried
 * as a list, then retried from that same tree as a single object.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.StartStopDateVO

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = StartStopDateVO::class)
internal object NonEmptyStartStopDateVOArraySerializer : KSerializer<List<StartStopDateVO>> {

    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)

    private var serializer = StartStopDateVO.serializer()

    override fun serialize(encoder: Encoder, obj: List<StartStopDateVO>) {
        // Because writing always uses the array form, a value that arrived as one object is
        // written back as a one-element array.
        ListSerializer(StartStopDateVO.serializer()).serialize(encoder, obj)
    }

    override fun deserialize(decoder: Decoder): List<StartStopDateVO> {
        val jInput = decoder as? JsonDecoder ?: error("JsonElement is deserializable only when used by Json")
        val element = jInput.decodeJsonElement()

        return try {
            // For example, [{…}] gives one item and {…} also gives one item by way of the fallback
            // below; if both attempts fail, the second exception escapes.
            jInput.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (e: Throwable) {
            // Not an array: read a single element and wrap it in a list
            arrayListOf(jInput.json.decodeFromJsonElement(serializer, element))
        }
    }
}
