/*
 * Holds one term record as a kotlinx.serialization data class, with custom serializers applied to
 * its text and date fields.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.GMTDateSerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import io.ktor.util.date.GMTDate
import kotlinx.serialization.Serializable

/**
 * Only id and parentTermId lack defaults, so decoding fails when either is missing from the input,
 * while the other fields fall back to their defaults.
 */
@Serializable
data class TermVO(
        @Serializable(with = NonNullStringSerializer::class)
        var abbrev: String? = "",
        @Serializable(with = GMTDateSerializer::class)
        var endDate: GMTDate? = null,
        var id: Long,
        var parentTermId: Long,
        var schoolNumber: Long? = 0,
        @Serializable(with = GMTDateSerializer::class)
        var startDate: GMTDate? = null,
        @Serializable(with = NonNullStringSerializer::class)
        var title: String? = ""
)
