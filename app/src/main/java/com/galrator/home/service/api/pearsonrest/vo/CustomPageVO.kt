/*
 * Carries three string fields (form title, form icon and redirect URL) as a kotlinx-serializable
 * data class.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.Serializable

/**
 * Fields missing from the input decode to empty strings, and every present field passes through
 * NonNullStringSerializer.
 */
@Serializable
data class CustomPageVO(
    @Serializable(with = NonNullStringSerializer::class)
    var formTitle: String? = "",
    @Serializable(with = NonNullStringSerializer::class)
    var formIcon: String? = "",
    @Serializable(with = NonNullStringSerializer::class)
    var redirectURL: String? = ""
)
