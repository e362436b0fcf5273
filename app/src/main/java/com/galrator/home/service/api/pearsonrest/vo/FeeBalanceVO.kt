/*
 * Holds one fee balance record decoded with kotlinx.serialization, reading the JSON keys schoolid
 * and yearid into renamed properties.
 */
package com.galrator.home.service.api.pearsonrest.vo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property is nullable with a zero default, so a missing key decodes as zero while an
 * explicit JSON null stays null.
 */
@Serializable
data class FeeBalanceVO(
    var balance: Double? = 0.0,
    var credit: Double? = 0.0,
    var debit: Double? = 0.0,
    var id: Long? = 0,
    @SerialName("schoolid") var schoolNumber: Long? = 0,
    @SerialName("yearid") var yearId: Int? = 0
)
