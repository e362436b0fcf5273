/*
 * Accepts either a JSON array of AttendanceCodeVO or a single AttendanceCodeVO object and yields a
 * List in both cases. It first tries the array form, then falls back to one item, and it refuses
 * decoders that are not JSON.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.descriptor.NonEmptyArrayDescriptor
import com.galrator.home.service.api.pearsonrest.vo.AttendanceCodeVO
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import com.galrator.home.service.api.pearsonrest.descriptor.StringDescriptor
import kotlinx.serialization.json.JsonDecoder

@Serializer(forClass = AttendanceCodeVO::class)
object NonEmptyAttendanceCodeVOArraySerializer : KSerializer<List<AttendanceCodeVO>> {

    /**
     * The descriptor is built from NonEmptyArrayDescriptor over StringDescriptor, not from
     * AttendanceCodeVO's own serializer.
     */
    override val descriptor: SerialDescriptor = NonEmptyArrayDescriptor(StringDescriptor)

    private var serializer: KSerializer<AttendanceCodeVO> = AttendanceCodeVO.serializer()

    override fun serialize(encoder: Encoder, obj: List<AttendanceCodeVO>) {
        ListSerializer(AttendanceCodeVO.serializer()).serialize(encoder, obj)
    }

    override fun deserialize(decoder: Decoder): List<AttendanceCodeVO> {
        //if used by our library it should have the right type
        try {
            decoder as JsonDecoder
        } catch (e: ClassCastException) {
            error("JsonElement is deserializable only when used by Json")
        }
        // Buffering the whole value as a JsonElement lets the fallback decode it again after the
        // list attempt has failed.
        val element = (decoder as JsonDecoder).decodeJsonElement()
        return try {
            decoder.json.decodeFromJsonElement(ListSerializer(serializer), element)
        }
        // if it can't deserialise a list, then encapsulate the single item in a list
        catch (e: Throwable) {
            // A lone object such as {...} fails as a list and is returned as a list of size one;
            // if it also fails as a single item, that exception escapes.
            arrayListOf(decoder.json.decodeFromJsonElement(serializer, element))
        }

    }
}
