/*
 * Holds one section enrollment record for kotlinx serialization, with optional start and end dates
 * converted by GMTDateSerializer.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.GMTDateSerializer
import io.ktor.util.date.GMTDate
import kotlinx.serialization.Serializable

/**
 * enrollStatus and id have no defaults, so decoding fails without them, while absent dates stay
 * null.
 */
@Serializable
data class SectionEnrollmentVO(
    @Serializable(with = GMTDateSerializer::class)
    var endDate: GMTDate? = null,
    var enrollStatus: Int,
    var id: Long,
    @Serializable(with = GMTDateSerializer::class)
    var startDate: GMTDate? = null
)
