/*
 * Serializable record pairing a section enrollment id with optional start and stop dates, each
 * passed through GMTDateSerializer.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.GMTDateSerializer
import io.ktor.util.date.GMTDate
import kotlinx.serialization.Serializable

@Serializable
data class StartStopDateVO (
    var sectionEnrollmentId: Long,
    @Serializable(with = GMTDateSerializer::class) var start: GMTDate? = null,
    @Serializable(with = GMTDateSerializer::class) var stop: GMTDate? = null
)
