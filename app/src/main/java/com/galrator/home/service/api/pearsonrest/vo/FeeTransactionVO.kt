/*
 * Describes one fee transaction record for kotlinx.serialization, mapping its properties to JSON
 * keys and decoding text fields through NonNullStringSerializer and date fields through
 * GMTDateSerializer.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.GMTDateSerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import io.ktor.util.date.GMTDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with no default, including the nullable originalFee, priority and proRated, are
 * required keys under default Json settings, so a payload lacking any of them fails to decode; the
 * rest fall back to an empty string, zero or null. Several keys are lowercase in JSON, so for
 * example creationdate fills creationDate and schoolid fills schoolNumber.
 */
@Serializable
data class FeeTransactionVO(
    var adjustment: Double,
    @Serializable(with = NonNullStringSerializer::class)
    var courseName: String? = "",
    @Serializable(with = NonNullStringSerializer::class)
    var courseNumber: String? = "",
    @SerialName("creationdate") @Serializable(with = GMTDateSerializer::class)
    var creationDate: GMTDate? = null,
    @Serializable(with = GMTDateSerializer::class)
    var dateValue: GMTDate? = null,
    @Serializable(with = NonNullStringSerializer::class)
    var departmentName: String? = "",
    @Serializable(with = NonNullStringSerializer::class)
    var description: String? = "",
    var feeAmount: Double? = 0.0,
    var feeBalance: Double? = 0.0,
    @Serializable(with = NonNullStringSerializer::class)
    var feeCategoryName: String? = "",
    var feePaid: Double? = 0.0,
    var feeTypeId: Long,
    @Serializable(with = NonNullStringSerializer::class)
    var feeTypeName: String? = "",
    @SerialName("feecharged")
    var feeCharged: Double? = 0.0,
    var groupTransactionId: Long,
    var id: Long,
    @SerialName("modificationdate") @Serializable(with = GMTDateSerializer::class)
    var modificationDate: GMTDate? = null,
    @SerialName("originalfee")
    var originalFee: Double?,
    var priority: Int?,
    var proRated: Int?,
    @SerialName("schoolfeeId")
    var schoolFeeId: Long,
    @SerialName("schoolid")
    var schoolNumber: Long,
    @SerialName("termid")
    var termId: Long
)
