/*
 * Holds one attendance record decoded by kotlinx.serialization, with @SerialName mapping JSON keys
 * such as "studentid" and "periodid" onto camel-case properties. The three string fields go
 * through NonNullStringSerializer and attDate through GMTDateSerializer.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.GMTDateSerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import io.ktor.util.date.GMTDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the three strings and attDate have defaults, so they fall back to "" or null when their key
 * is absent. Every other property is required, and decoding fails if its key is missing.
 */
@Serializable
data class AttendanceVO(
    var adaValueCode: Double,
    var adaValueTime: Double,
    var admValue: Double,

    @SerialName("attCodeid")
    var attCodeId: Long,

    @Serializable(NonNullStringSerializer::class)
    var attComment: String? = "",

    @Serializable(GMTDateSerializer::class)
    var attDate: GMTDate? = null,

    var attFlags: Int,
    var attInterval: Int,

    @Serializable(NonNullStringSerializer::class)
    var attModeCode: String? = "",

    @SerialName("ccid")
    var ccId: Long,

    var id: Long,

    @SerialName("periodid")
    var periodId: Long,

    @SerialName("schoolid")
    var schoolNumber: Long,

    @SerialName("studentid")
    var studentId: Long,
    var totalMinutes: Double,

    @Serializable(NonNullStringSerializer::class)
    var transactionType: String? = "",

    @SerialName("yearid")
    var yearId: Long
) {
}
