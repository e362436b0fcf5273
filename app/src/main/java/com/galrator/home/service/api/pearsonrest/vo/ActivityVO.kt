/*
 * Serializable activity record; every property has a default, so keys missing from the input
 * decode as empty strings, 0 or false.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ActivityVO(
    @Serializable(with = NonNullStringSerializer::class)
    var category: String? = "",
    var id: Long = 0L,
    @Serializable(with = NonNullStringSerializer::class)
    var name: String? = "",
    var required: Boolean = false
)
