/*
 * Holds one fee type record read by kotlinx.serialization, with its three text fields passed
 * through a custom serializer.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if id or sort is missing, since neither has a default; description is read from
 * the "descript" key.
 */
@Serializable
data class FeeTypeVO(
    @SerialName("descript")
    @Serializable(with = NonNullStringSerializer::class) var description: String? = "",
    @Serializable(with = NonNullStringSerializer::class) var feeCategoryName: String? = "",
    var id: Long,
    var schoolNumber: Long? = 0,
    var sort: Int,
    @Serializable(with = NonNullStringSerializer::class) var title: String? = ""
)
