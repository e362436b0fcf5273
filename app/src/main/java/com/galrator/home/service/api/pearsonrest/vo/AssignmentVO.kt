/*
 * Describes one assignment record as decoded by kotlinx.serialization, with each property filled
 * from the matching input key. Properties marked with SerialName read all-lowercase keys such as
 * "assignmentid", and the others read their own property names. The nullable text fields go
 * through NonNullStringSerializer, and the date fields go through GMTDateSerializer into GMTDate
 * values.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.GMTDateSerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import io.ktor.util.date.GMTDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a default, such as assignmentId or weight, must be present in the input, or
 * decoding fails with a missing-field error. Absent optional keys take their defaults: a missing
 * includeinfinalgrades gives includeInFinalGrades 1, and a missing additionalCategoryIds gives an
 * empty list.
 */
@Serializable
data class AssignmentVO(@Serializable(NonNullStringSerializer::class) var abbreviation: String? = null,
                        var additionalCategoryIds: List<Int> = ArrayList(),
                        @SerialName("assignmentid")
                        var assignmentId: Long,
                        var categoryId: Long,
                        @Serializable(NonNullStringSerializer::class) var description: String? = null,
                        @Serializable(GMTDateSerializer::class) var dueDate: GMTDate? = null,
                        var gradeBookType: Int,
                        var id: Long,
                        @SerialName("includeinfinalgrades")
                        var includeInFinalGrades: Int? = 1,
                        @Serializable(NonNullStringSerializer::class) var name: String? = null,
                        @SerialName("pointspossible")
                        var pointsPossible: Double,
                        var publishDaysBeforeDue: Int,
                        var publishState: Int,
                        @SerialName("publishonspecificdate")
                        @Serializable(GMTDateSerializer::class)
                        var publishOnSpecificDate: GMTDate? = null,
                        @SerialName("publishscores")
                        var publishScores: Int,
                        var sectionDcid: Long,
                        @SerialName("sectionid")
                        var sectionId: Long,
                        var type: Int,
                        var weight: Double)
