/*
 * Holds one lunch account transaction decoded with kotlinx.serialization, mapping the JSON keys
 * "dateValue", "mealprice" and "neteffect" to Kotlin names and reading the date and description
 * through custom serializers.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.GMTDateSerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import io.ktor.util.date.GMTDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id has no default, so decoding fails when it is missing, while other absent keys fall back
 * to 0.0, "" or null.
 */
@Serializable
data class LunchTransactionVO(
    var cash: Double? = 0.0,
    var credit: Double? = 0.0,
    @SerialName("dateValue")
    @Serializable(with = GMTDateSerializer::class)
    var date: GMTDate? = null,
    var debit: Double? = 0.0,
    @Serializable(with = NonNullStringSerializer::class)
    var description: String? = "",
    var id: Long,
    @SerialName("mealprice")
    var mealPrice: Double? = 0.0,
    @SerialName("neteffect")
    var netEffect: Double? = 0.0,
    var time: Int? = 0
)
