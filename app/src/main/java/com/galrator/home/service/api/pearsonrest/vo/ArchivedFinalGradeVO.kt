/*
 * Holds one archived final grade record decoded from JSON, covering the grade, percent, comment,
 * course, teacher, term and school details. String fields use NonNullStringSerializer and date
 * fields use GMTDateSerializer. The JSON keys "sectionid" and "schoolId" map to sectionId and
 * schoolNumber.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.GMTDateSerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import io.ktor.util.date.GMTDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without defaults, such as id, percent and termId, must be present when decoding. When a
 * key is missing, the field falls back to its default, so a missing grade becomes "-" and missing
 * dates stay null.
 */
@Serializable
data class ArchivedFinalGradeVO(
    @Serializable(with= NonNullStringSerializer::class)
    var commentValue: String? = "",
    @Serializable(with= GMTDateSerializer::class)
    var dateStored: GMTDate? = null,
    @Serializable(with= NonNullStringSerializer::class)
    var grade: String? = "-",
    var id: Long,
    var percent: Double,
    var reportingTermId: Long,
    @SerialName("sectionid")
    var sectionId: Long,
    var storeType: Int,
    @Serializable(with= NonNullStringSerializer::class)
    var courseName: String? = "",
    @Serializable(with= NonNullStringSerializer::class)
    var courseNumber: String? = "",
    @SerialName("schoolId")
    var schoolNumber: Long,
    var sortOrder: Int,
    @Serializable(with= NonNullStringSerializer::class)
    var storeCode: String? = "",
    @Serializable(with= NonNullStringSerializer::class)
    var teacherName: String? = "",
    @Serializable(with= GMTDateSerializer::class)
    var termEndDate: GMTDate? = null,
    var termId: Long,
    @Serializable(with= GMTDateSerializer::class)
    var termStartDate: GMTDate? = null,
    var yearId: Long
)
