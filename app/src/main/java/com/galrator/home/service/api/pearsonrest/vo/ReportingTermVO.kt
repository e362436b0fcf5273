/*
 * Holds one reporting term decoded by kotlinx.serialization, mapping the JSON keys schoolid,
 * termid and yearid onto camel-case properties and handing the dates and strings to custom
 * serializers.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.GMTDateSerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import io.ktor.util.date.GMTDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key leaves abbreviation and title as empty strings and the dates as null; the other
 * properties have no default, so decoding fails without them.
 */
@Serializable
data class ReportingTermVO(
    @Serializable(with = NonNullStringSerializer::class)
    var abbreviation: String? = "",
    @Serializable(with = GMTDateSerializer::class)
    var endDate: GMTDate? = null,
    var id: Long,
    @SerialName("schoolid")
    var schoolNumber: Long,
    var sendingGrades: Boolean,
    var sortOrder: Int,
    @Serializable(with = GMTDateSerializer::class)
    var startDate: GMTDate? = null,
    var suppressGrades: Boolean,
    var suppressPercents: Boolean,
    @SerialName("termid")
    var termId: Long,
    @Serializable(with = NonNullStringSerializer::class)
    var title: String? = "",
    @SerialName("yearid")
    var yearId: Long
)
