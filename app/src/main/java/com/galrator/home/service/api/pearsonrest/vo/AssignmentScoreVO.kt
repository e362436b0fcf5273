/*
 * Holds one assignment's score record as read and written by kotlinx.serialization, with status
 * flags, text grades and a numeric view of the percent.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only assignmentId, gradeBookType and id lack defaults, so they are required in input; scoreType
 * maps the key "scoretype".
 */
@Serializable
data class AssignmentScoreVO(
    var assignmentId: Long,
    var collected: Boolean? = false,
    @Serializable(with = NonNullStringSerializer::class)
    var comment: String? = "",
    var exempt: Boolean? = false,
    var gradeBookType: Int,
    var id: Long,
    var incomplete: Boolean? = false,
    var late: Boolean? = false,
    @Serializable(with = NonNullStringSerializer::class)
    var letterGrade: String? = "",
    var missing: Boolean? = false,
    @Serializable(with = NonNullStringSerializer::class)
    var percent: String? = "",
    @Serializable(with = NonNullStringSerializer::class)
    var score: String? = "",
    @SerialName("scoretype")
    var scoreType: Int = 0
){

    /**
     * "87.5" yields 87.5, while null, empty or non-numeric text yields 0.0, indistinguishable from
     * a real zero.
     */
    val percentAsDouble: Double
        get() = percent?.toDoubleOrNull() ?: 0.0
}
