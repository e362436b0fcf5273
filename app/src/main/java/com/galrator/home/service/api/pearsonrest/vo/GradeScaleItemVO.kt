/*
 * Holds one entry of a grade scale as a mutable kotlinx.serialization data class, whose nullable
 * numbers and texts go through custom serializers.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonNullDoubleSerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.Serializable

/**
 * Fields without defaults must be present when decoding, or kotlinx.serialization fails; absent
 * optional fields fall back to null, an empty description or a "-" label.
 */
@Serializable
data class GradeScaleItemVO(
    @Serializable(with = NonNullDoubleSerializer::class) var cutoffPercent: Double? = null,
    var defaultZeroCutoff: Boolean,
    @Serializable(with = NonNullStringSerializer::class) var description: String? = "",
    var gradeBookType: Int,
    @Serializable(with = NonNullStringSerializer::class) var gradeLabel:  String? = "-",
    var id: Long,
    @Serializable(with = NonNullDoubleSerializer::class) var percentValue: Double? = null,
    @Serializable(with = NonNullDoubleSerializer::class) var pointsValue: Double? = null,
    var sortOrder: Int
)
