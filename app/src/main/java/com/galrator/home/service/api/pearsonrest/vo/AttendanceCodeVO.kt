/*
 * Holds one attendance code record decoded with kotlinx.serialization, mapping the JSON keys
 * schoolid, sortorder and yearid onto camel-case properties.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and schoolNumber have no default, so decoding fails when either key is absent.
 */
@Serializable
data class AttendanceCodeVO(
    @Serializable(NonNullStringSerializer::class)
    var attCode: String? = "",
    var codeType: Int? = 0,
    @Serializable(NonNullStringSerializer::class)
    var description: String? = "",
    var id: Long,
    @SerialName("schoolid")
    var schoolNumber: Long,
    @SerialName("sortorder")
    var sortOrder: Int? = 0,
    @SerialName("yearid")
    var yearId: Int? = 0
)
