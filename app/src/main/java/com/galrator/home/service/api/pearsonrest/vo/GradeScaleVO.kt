/*
 * Holds one grade scale decoded with kotlinx.serialization: id, name, description, grade book
 * type, numeric settings and its items, with custom serializers on both strings and the item list.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyGradeScaleItemVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.Serializable

/**
 * Properties without defaults (id, gradeBookType and the numeric ones) must appear in the input or
 * decoding fails; description, name and gradeScaleItems fall back to an empty string or list when
 * absent.
 */
@Serializable
data class GradeScaleVO(

        @Serializable(NonNullStringSerializer::class)
        var description: String? = "",

        var gradeBookType: Int,

        @Serializable(NonEmptyGradeScaleItemVOArraySerializer::class)
        var gradeScaleItems: List<GradeScaleItemVO> = arrayListOf(),

        var id: Long,

        @Serializable(NonNullStringSerializer::class)
        var name: String? = "",

        var numeric: Int,

        var numericMax: Int,

        var numericMin: Int,

        var numericPrecision: Int,

        var numericScale: Int
)
