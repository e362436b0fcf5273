/*
 * Holds one school period decoded with kotlinx.serialization, mapping the JSON keys "schoolid" and
 * "yearid" onto schoolNumber and yearId.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only abbreviation and name have defaults, so decoding fails if any other field's key is missing.
 */
@Serializable
data class PeriodVO(
    @Serializable(with = NonNullStringSerializer::class)
    var abbreviation: String? = "",
    var id: Long,
    @Serializable(with = NonNullStringSerializer::class)
    var name: String? = "",
    var periodNumber: Int,
    @SerialName(value = "schoolid")
    var schoolNumber: Long,
    var sortOrder: Int,
    @SerialName(value = "yearid")
    var yearId: Long
)
