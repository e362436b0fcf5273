/*
 * Describes one calendar day decoded with kotlinx.serialization, reading the date from the
 * calendarDay key through a custom GMTDate serializer.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.GMTDateSerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import io.ktor.util.date.GMTDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id has no default, so decoding fails when it is absent; other missing keys keep their
 * defaults, such as an empty string, null date or schoolNumber 0.
 */
@Serializable
data class NotInSessionDayVO(

        @Serializable(with = NonNullStringSerializer::class)
        var calType: String? = "",


        @Serializable(with = GMTDateSerializer::class)
        @SerialName("calendarDay")
        var date: GMTDate? = null,

        @Serializable(with = NonNullStringSerializer::class)
        var description: String? = "",

        var id: Long,

        var schoolNumber: Long? = 0L

)
