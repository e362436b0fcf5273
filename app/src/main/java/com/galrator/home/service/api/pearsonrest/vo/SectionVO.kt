package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonEmptySectionEnrollmentVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyStartStopDateVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable model of a section.
 */
@Serializable
data class SectionVO(
        @Serializable(with = NonNullStringSerializer::class)
        var courseCode : String? = "",
        var dcid : Long,
        @Serializable(with = NonNullStringSerializer::class)
        var description : String? = "",
        @Serializable(with = NonEmptySectionEnrollmentVOArraySerializer::class)
        var enrollments: MutableList<SectionEnrollmentVO> =  arrayListOf(),
        @Serializable(with = NonNullStringSerializer::class)
        var expression: String? = "",
        var gradeBookType: Int,
        var id : Long,
        var periodSort :  Int? = 0,
        @Serializable(with = NonNullStringSerializer::class)
        var roomName: String? = "",
        @Serializable(with = NonNullStringSerializer::class)
        var schoolCourseTitle: String? = "",
        var schoolNumber: Long? = 0,
        @SerialName("sectionNum")
        @Serializable(with = NonNullStringSerializer::class)
        var sectionNumber: String? = "",
        @Serializable(with = NonEmptyStartStopDateVOArraySerializer::class)
        var startStopDates: MutableList<StartStopDateVO> =  arrayListOf(),
        @SerialName("teacherID")
        var teacherId: Long,
        @SerialName("termID")
        var termId: Long
)
