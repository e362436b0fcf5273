/*
 * Holds one standard-grade record as a kotlinx.serialization data class, with custom serializers
 * for its two text fields and two GMTDate timestamps.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.GMTDateSerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import io.ktor.util.date.GMTDate
import kotlinx.serialization.Serializable

/**
 * The numeric fields have no defaults, so decoding fails when any of them is absent, while the
 * string and date fields fall back to their defaults if missing.
 */
@Serializable
data class StandardGradeVO (
        @Serializable(with = NonNullStringSerializer::class)
        var comment: String? = "",

        @Serializable(with = GMTDateSerializer::class)
        var commentLastUpdated: GMTDate? = null,

        var exempt: Int,
        var gradeBookType: Int,

        @Serializable(with = NonNullStringSerializer::class)
        var gradeEntered: String? = "",

        @Serializable(with = GMTDateSerializer::class)
        var gradeLastUpdated: GMTDate? = null,

        var gradeType: Int,

        var id: Long,
        var late: Int,
        var missing: Int,
        var reportingTermId: Long,
        var sectionDcid: Long,
        var sectionId: Long,
        var standardId: Long
)
