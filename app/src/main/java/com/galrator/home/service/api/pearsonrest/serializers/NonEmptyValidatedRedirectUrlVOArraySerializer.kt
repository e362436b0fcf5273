package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.CustomPageVO
import com.galrator.home.service.api.pearsonrest.vo.ValidatedRedirectUrlVO

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

/**
 * A list of ValidatedRedirectUrlVO which can also be passed a single object instead of the expected
 * array of objects.
 */
@Serializer(forClass = CustomPageVO::class)
object NonEmptyValidatedRedirectUrlVOArraySerializer : KSerializer<List<ValidatedRedirectUrlVO>> {
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(
        StringDescriptor
    )
    private var serializer: KSerializer<ValidatedRedirectUrlVO> = ValidatedRedirectUrlVO.serializer()

    override fun serialize(encoder: Encoder, obj: List<ValidatedRedirectUrlVO>) {
        // Serialization always writes an array, even when the list came from a single object.
        return ListSerializer<ValidatedRedirectUrlVO>(ValidatedRedirectUrlVO.serializer())
            .serialize(encoder, obj)
    }

    /**
     * Attempts to parse the input as an array of ValidatedRedirectUrlVO. If the parse fails then it
     * parses a single ValidatedRedirectUrlVO and returns it in a list.
     */
    override fun deserialize(decoder: Decoder): List<ValidatedRedirectUrlVO> {
        // This must be JsonInput because the fallback re-reads the input after a failed array
        // parse. Any other decoder raises an IllegalStateException here.
        val input = decoder as? JsonDecoder ?: error("JsonElement is deserializable only when used by Json")
        val element = input.decodeJsonElement()
        return try {
            // Any Throwable from array parsing counts as "not an array" and triggers the fallback.
            input.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (e : Throwable) {
            // Only reached after array parsing threw. The same input is handed to the
            // single-object serializer, and its result is wrapped as a one-element list, so
            // callers always get a list.
            ArrayList<ValidatedRedirectUrlVO>().apply { add(input.json.decodeFromJsonElement(serializer, element)) }
        }
    }
}
