package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.CustomPageVO
import com.galrator.home.service.api.pearsonrest.vo.ValidatedRedirectUrlVO

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.json.JsonInput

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
        return ArrayListSerializer<ValidatedRedirectUrlVO>(ValidatedRedirectUrlVO.serializer())
            .serialize(encoder, obj)
    }

    /**
     * Attempts to parse the input as an array of ValidatedRedirectUrlVO. If the parse fails then it
     * parses a single ValidatedRedirectUrlVO and returns it in a list.
     */
    override fun deserialize(decoder: Decoder): List<ValidatedRedirectUrlVO> {
        // This must be JsonInput because the fallback re-reads the input after a failed array
        // parse. Any other decoder raises an IllegalStateException here.
        val input = decoder as? JsonInput ?: error("JsonElement is deserializable only when used by Json")
        return try {
            // Any Throwable from array parsing counts as "not an array" and triggers the fallback.
            ArrayListSerializer(serializer).deserialize(input)
        } catch (e : Throwable) {
            // Only reached after array parsing threw. The same input is handed to the
            // single-object serializer, and its result is wrapped as a one-element list, so
            // callers always get a list.
            ArrayList<ValidatedRedirectUrlVO>().apply { add(serializer.deserialize(input)) }
        }
    }
}
