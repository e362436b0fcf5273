/*
 * Serializable record of one code; codeName and description default to empty strings when missing
 * from input, while id and sortOrder must be present.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CitizenCodeVO(
    @Serializable(NonNullStringSerializer::class) var codeName: String? = "",
    @Serializable(NonNullStringSerializer::class) var description: String? = "",
    var id: Long,
    var sortOrder: Int
)
