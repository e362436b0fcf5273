/*
 * Holds a message record for kotlinx.serialization whose three text fields go through
 * NonNullStringSerializer.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.Serializable

/**
 * Fields missing from the input take their defaults: empty strings for the text fields, and -1 for
 * msgCode.
 */
@Serializable
data class MessageVO(
    @Serializable(with = NonNullStringSerializer::class)
    var description: String? = "",
    @Serializable(with = NonNullStringSerializer::class)
    var id: String? = "",
    var msgCode: Int = -1,
    @Serializable(with = NonNullStringSerializer::class)
    var title: String? = ""
)
