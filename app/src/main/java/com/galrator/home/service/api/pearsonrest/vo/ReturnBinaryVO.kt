/*
 * Deserializes a response carrying a string under the JSON key "return" or "$".
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReturnBinaryVO(
    @SerialName("return")
    @Serializable(NonNullStringSerializer::class)
    var base64Str: String? = null,

    @SerialName("$")
    @Serializable(NonNullStringSerializer::class)
    var axis2Base64Str: String? = null
) {

    /**
     * Returns only the "return" value, so a payload sent solely under "$" gives null here.
     */
    fun data(): String? {
        return base64Str
    }
}
