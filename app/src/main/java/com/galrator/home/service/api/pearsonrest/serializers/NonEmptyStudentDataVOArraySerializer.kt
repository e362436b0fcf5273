/*
 * Maps a JSON field that holds either a StudentDataVO array or a single StudentDataVO object to a
 * list, and serializes lists as arrays. Decoding snapshots the value as a JsonElement, tries the
 * list serializer, and on any throwable decodes the snapshot as one object and wraps it.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.StudentDataVO

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = StudentDataVO::class)
internal object NonEmptyStudentDataVOArraySerializer : KSerializer<List<StudentDataVO>> {

    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)

    private var serializer = StudentDataVO.serializer()

    override fun serialize(encoder: Encoder, obj: List<StudentDataVO>) {
        ListSerializer(StudentDataVO.serializer()).serialize(encoder, obj)
    }

    override fun deserialize(decoder: Decoder): List<StudentDataVO> {
        // A non-Json decoder is rejected here with an IllegalStateException before any input is
        // read.
        val jInput = decoder as? JsonDecoder ?: error("JsonElement is deserializable only when used by Json")
        val element = jInput.decodeJsonElement()

        return try {
            // Example: [{…},{…},{…}] gives three items; {…} throws here and becomes a one-item
            // list below.
            jInput.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (e: Throwable) {
            // Not an array: read a single element and wrap it in a list
            arrayListOf(jInput.json.decodeFromJsonElement(serializer, element))
        }
    }
}
