/*
 * Decodes a JSON value that is either an array of StandardGradeVO objects or one bare object into
 * a list, and encodes any list back as a JSON array. The whole value is read into a tree first and
 * decoded as a list; on any failure, that same tree is decoded again as a single object.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.StandardGradeVO

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = StandardGradeVO::class)
internal object NonEmptyStandardGradeVOArraySerializer : KSerializer<List<StandardGradeVO>> {

    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)

    private var serializer = StandardGradeVO.serializer()

    override fun serialize(encoder: Encoder, obj: List<StandardGradeVO>) {
        ListSerializer(StandardGradeVO.serializer()).serialize(encoder, obj)
    }

    override fun deserialize(decoder: Decoder): List<StandardGradeVO> {
        // Only the Json format is accepted; any other decoder ends in an IllegalStateException.
        val jInput = decoder as? JsonDecoder ?: error("JsonElement is deserializable only when used by Json")
        val element = jInput.decodeJsonElement()

        return try {
            // Example: [{…},{…}] yields two items, while a lone {…} fails here and comes back as a
            // one-item list; an error in the retry propagates to the caller.
            jInput.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (e: Throwable) {
            // Not an array: read a single element and wrap it in a list
            arrayListOf(jInput.json.decodeFromJsonElement(serializer, element))
        }
    }
}
