/*
 * Serializable assignment category record; gradeBookType and id have no defaults, so decoding
 * fails when either key is missing.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.Serializable

/**
 * The three string fields, unlike those two, default to empty strings.
 */
@Serializable
data class AssignmentCategoryVO(
    @Serializable(with = NonNullStringSerializer::class)
    var abbreviation: String? = "",
    @Serializable(with = NonNullStringSerializer::class)
    var description: String? = "",
    var gradeBookType: Int,
    var id: Long,
    @Serializable(with = NonNullStringSerializer::class)
    var name: String? = ""
)
