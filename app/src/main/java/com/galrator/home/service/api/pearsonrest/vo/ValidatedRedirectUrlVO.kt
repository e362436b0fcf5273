package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.Serializable

/**
 * A redirect URL the server has validated for the session.
 */
@Serializable
data class ValidatedRedirectUrlVO(
    @Serializable(NonNullStringSerializer::class) var redirectURL: String? = null
)
