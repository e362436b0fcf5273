/*
 * Reads TeacherVO data that the JSON may send as an array or as a lone object and always returns a
 * list; output is always an array. The value is read once into a tree, decoded as a list, and if
 * that throws, decoded from the same tree as one object.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.TeacherVO

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = TeacherVO::class)
internal object NonEmptyTeacherVOArraySerializer : KSerializer<List<TeacherVO>> {

    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)

    private var serializer = TeacherVO.serializer()

    override fun serialize(encoder: Encoder, obj: List<TeacherVO>) {
        // A list of any size, including an empty one, is written as a JSON array; the
        // single-object form is never produced.
        ListSerializer(TeacherVO.serializer()).serialize(encoder, obj)
    }

    override fun deserialize(decoder: Decoder): List<TeacherVO> {
        val jInput = decoder as? JsonDecoder ?: error("JsonElement is deserializable only when used by Json")
        val element = jInput.decodeJsonElement()

        return try {
            // Example: [{…}] yields one teacher and {…} yields one teacher through the fallback; a
            // failure in the fallback is not caught.
            jInput.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (e: Throwable) {
            // Not an array: read a single element and wrap it in a list
            arrayListOf(jInput.json.decodeFromJsonElement(serializer, element))
        }
    }
}
