/*
 * Maps the serialized "return" field to a nullable ReturnBinaryVO; absent means null.
 */
package com.galrator.home.service.api.pearsonrest.vo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Axis2ReturnBinaryVO(
    @SerialName("return")
    var base64Str: ReturnBinaryVO? = null
)
