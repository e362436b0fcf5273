/*
 * Reads a lunch transaction field that may arrive as a JSON array or as one object, and always
 * returns a list; writing always emits a plain array. The value is read once as a tree, decoded as
 * a list, and decoded again as a single object only if that fails.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.LunchTransactionVO
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = LunchTransactionVO::class)
object NonEmptyLunchTransactionVOArraySerializer : KSerializer<List<LunchTransactionVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)
    private var serializer: KSerializer<LunchTransactionVO> = LunchTransactionVO.serializer()

    override fun deserialize(decoder: Decoder): List<LunchTransactionVO> {
        // Only Json decoding is supported, because the fallback decodes the same element a second
        // time.
        val jsonInput = (decoder as? JsonDecoder) ?: throw IllegalStateException("JsonElement is deserializable only when used by Json")
        // Reading the value into a tree first lets both attempts below use the same input without
        // consuming the stream twice.
        val element = jsonInput.decodeJsonElement()

        return try {
            // An empty array succeeds here and returns an empty list. An object such as {...}
            // fails here and goes to the catch.
            jsonInput.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (t: Throwable) {
            // Non-array input becomes a one-element list. If the single-object decode fails too,
            // that exception reaches the caller.
            mutableListOf(jsonInput.json.decodeFromJsonElement(serializer, element))
        }
    }

    override fun serialize(encoder: Encoder, obj: List<LunchTransactionVO>) {
        // One object read in becomes a one-element array when written back out.
        ListSerializer(LunchTransactionVO.serializer()).serialize(encoder, obj)
    }
}
