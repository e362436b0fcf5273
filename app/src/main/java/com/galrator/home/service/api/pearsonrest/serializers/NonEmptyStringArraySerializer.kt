/*
 * Decodes a JSON value that is either an array of strings or one scalar into a list of strings,
 * and encodes lists as JSON arrays. The value is read into a tree and decoded as a list. If that
 * fails, the result is built by hand from the tree rather than by a second decode, so unexpected
 * shapes yield an empty list instead of an error.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonNull

internal object NonEmptyStringArraySerializer : KSerializer<List<String>> {

    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)

    private var serializer = String.serializer()

    override fun serialize(encoder: Encoder, obj: List<String>) {
        ListSerializer(String.serializer()).serialize(encoder, obj)
    }

    override fun deserialize(decoder: Decoder): List<String> {
        val jInput = decoder as? JsonDecoder ?: error("JsonElement is deserializable only when used by Json")
        // The value is buffered so the fallback can still inspect it after the list decode has
        // thrown.
        val element: JsonElement = jInput.decodeJsonElement()

        return try {
            jInput.json.decodeFromJsonElement(ListSerializer(serializer), element)
        } catch (e: Throwable) {
            // Not an array: keep a single literal value as a one-element list
            val list = ArrayList<String>()
            // A scalar becomes one entry holding its literal text, so 42 gives ["42"] and "abc"
            // gives ["abc"]; null, an object, or any other value that is not a non-null primitive
            // gives an empty list.
            if (element is JsonPrimitive && element !is JsonNull) {
                list.add(element.content)
            }
            list
        }
    }
}
